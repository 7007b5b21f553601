package com.pelbetra.base.fragments

import android.content.Intent
import android.view.View
import com.pelbetra.base.adapters.PostBannerAdapter
import com.pelbetra.base.models.Post

/** A fragment listing posts: answers the interactions of PostBannerAdapter's post rows. */
abstract class InjectedInteractionFragment<P> : InjectedFragment<P>(), PostBannerAdapter.PostInteractionListener {
    override fun onLiked(post: Post?, target: View?) {
    }

    override fun onMenuClicked(post: Post?) {
    }

    /** Opens the share sheet with the post's link. */
    override fun onShareClicked(post: Post?) {
        val url = post?.url ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, null))
    }
}
