package com.pelbetra.base.fragments

import android.view.View
import com.pelbetra.base.adapters.PostBannerAdapter
import com.pelbetra.base.models.Post
import com.pelbetra.base.utils.IntentFactory

/** A fragment listing posts: answers the interactions of PostBannerAdapter's post rows. */
abstract class InjectedInteractionFragment<P> : InjectedFragment<P>(), PostBannerAdapter.PostInteractionListener {
    override fun onLiked(post: Post?, target: View?) {
    }

    override fun onMenuClicked(post: Post?) {
    }

    /** Opens the share sheet with the post's link. */
    override fun onShareClicked(post: Post?) {
        startActivity(IntentFactory.sharePost(post ?: return))
    }
}
