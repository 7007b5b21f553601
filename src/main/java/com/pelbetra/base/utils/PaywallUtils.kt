/*
 * Decides, from the cached user and community flags, whether to put a payment wall in front of the
 * user and whether direct messages can be reached.
 */
package com.pelbetra.base.utils

import com.pelbetra.base.component.AppComponent
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.User
import com.pelbetra.base.presenters.HoneycommbPresenter

class PaywallUtils {
	
	companion object {
		
		fun shouldShowPaymentWall(appComponent: AppComponent): Boolean {
			// No cached user means no wall, before any status is checked.
			val user: User = appComponent.usersService().getCachedUser() ?: return false
			
			// Each listed status returns at once; any other value falls through to the ability
			// check below.
			when (user.communityMembershipStatus) {
				"not_applicable" -> return false
				"trial_prompt" -> return true
				"trial_ended" -> return true
				"trial_in_progress" -> return false
				"payment_issue" -> return true
				"membership_prompt" -> return true
				"reauthorize_payment" -> return true
			}
			
			// Unknown or missing status: show the wall only if the user may not read the app
			val isAuthed = appComponent.ability().can(user, Ability.Action.READ, "app")
			return !isAuthed
		}
		
		fun canAccessDMs(presenter: HoneycommbPresenter<*>, community: Community): Boolean {
			val authorized = presenter.canAccess("access_paid", HRN(community.id, "ChatUser"), null)
			// Example: messaging enabled and not paid gives true whatever authorized is; enabled
			// and paid needs the access_paid check; disabled always gives false.
			return community.directMessagingEnabled() && (!community.directMessagingPaid() || authorized)
		}
	}
}
