/*
 * Builds the post menu as an AlertDialog and pairs each item with the listener call it triggers.
 * Which items appear depends on the viewer's role and the post's flags. The viewer is the author
 * when post.user's id equals the member's id, and an admin when the app component's Ability allows
 * MANAGE on the community's HRN. The caller receives the dialog unshown.
 */
package com.pelbetra.base.extensions

import android.app.AlertDialog
import android.content.Context
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.R
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.User
import com.pelbetra.base.utils.Ability
import com.pelbetra.base.utils.HRN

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

    /**
     * The author may edit and delete, others may flag, admins may feature; everyone may share and
     * subscribe or unsubscribe; the author of a live post may reconnect to it.
     */
    fun showPostMenu(context: Context, post: Post, user: User, community: Community, listener: OnMenuClickListener): AlertDialog {
        // A post with no user counts as the member's own only when the member's id is null as
        // well.
        val isAuthor = post.user?.id == user.id
        val isAdmin = BaseApplication.component(context).ability().can(user, Ability.Action.MANAGE, HRN(community.id, "Community"))
        // Each option that failed its takeIf becomes null, and listOfNotNull drops it, so the list
        // order is the order on screen. For example, an admin who is not the author, viewing a
        // featured, subscribed post that is not live, sees Share, Flag, Unfeature and Unsubscribe.
        val options = listOfNotNull(
            (R.string.post_menu_edit to { listener.onEditPost(post) }).takeIf { isAuthor },
            (R.string.post_menu_delete to { listener.onDeletePost(post) }).takeIf { isAuthor },
            R.string.post_menu_share to { listener.onSharePost(post) },
            (R.string.post_menu_flag to { listener.onFlagPost(post) }).takeIf { !isAuthor },
            ((if (post.featured) R.string.post_menu_unfeature else R.string.post_menu_feature) to { listener.onToggleFeaturePost(post) }).takeIf { isAdmin },
            if (post.subscribed) R.string.post_menu_unsubscribe to { listener.onChangePostSubscription(post, false) }
            else R.string.post_menu_subscribe to { listener.onChangePostSubscription(post, true) },
            (R.string.post_menu_reconnect_live to { listener.onReconnectLive(post) }).takeIf { isAuthor && post.live }
        )
        // Labels and actions both come from `options`, so the tapped index `which` runs the action
        // of the label shown at that position.
        return AlertDialog.Builder(context)
            .setItems(options.map { context.getString(it.first) }.toTypedArray()) { _, which -> options[which].second() }
            .create()
    }
}
