package com.pelbetra.base.extensions

import android.app.AlertDialog
import android.content.Context
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.User

/** The post menu dialog: the options the member may use on a post. */
object PostMenuExtension {
    interface OnMenuClickListener {
        fun onEditPost(post: Post?)
        fun onDeletePost(post: Post?)
        fun onSharePost(post: Post?)
        fun onFlagPost(post: Post?)
        fun onToggleFeaturePost(post: Post?)
        fun onChangePostSubscription(post: Post?, subscribed: Boolean)
        fun onReconnectLive(post: Post?)
    }

    fun showPostMenu(context: Context, post: Post, user: User, community: Community, listener: OnMenuClickListener): AlertDialog = TODO("issue 4")
}
