/*
 * Shows the community gate only when the current community has no active base subscription.
 */
package com.pelbetra.base.modals

import android.content.Context

import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.utils.Pair

import io.reactivex.Observable

class CommunityMembershipModal(val context: Context) : Modal(context) {
  override fun show() {
    context.startActivity(IntentFactory.communityGate(context));
  }

  override fun canShow(): Observable<Pair<Modal, Boolean>> {
    // This blocking lookup runs when canShow is called, not when the returned Observable is
    // subscribed.
    val currentCommunity = component.communitiesService().getCurrentCommunityBlocking();
    return Observable.just(Pair(this, !currentCommunity.hasActiveBaseSubscription()));
  }
}
