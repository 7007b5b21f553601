/*
 * Builds intents for the app's screens, each carrying its argument under one of the shared extra
 * keys, plus intents that open links or the share sheet. The terms and privacy links are looked up
 * by key among the current community's routes.
 */
package com.pelbetra.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.R
import com.pelbetra.base.activities.CommunityPaywallActivity
import com.pelbetra.base.activities.DataPolicyActivity
import com.pelbetra.base.activities.EditPostActivity
import com.pelbetra.base.activities.GroupActivity
import com.pelbetra.base.activities.GroupPickerActivity
import com.pelbetra.base.activities.HashtagActivity
import com.pelbetra.base.activities.LiveStreamerActivity
import com.pelbetra.base.activities.SearchActivity
import com.pelbetra.base.activities.UserActivity
import com.pelbetra.base.activities.settings.SettingsActivity
import com.pelbetra.base.models.Group
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.User

/** The app's screens and outside links, as intents. */
object IntentFactory {
    /**
     * The main argument of a screen intent: a post id, a tag, a group id, or a member's username
     * or id.
     */
    const val EXTRA_ID = "IntentFactory.id"
    /**
     * A second argument whose type varies by screen: the stream key, the search tab's name, or the
     * showTitle boolean.
     */
    const val EXTRA_FLAG = "IntentFactory.flag"
    /**
     * The group picker's key; a null groupId is still put, so the extra is present with a null
     * value.
     */
    const val EXTRA_GROUP_ID = "group_id"

    @JvmStatic
    fun groupPicker(context: Context, groupId: String?) =
        Intent(context, GroupPickerActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)

    /**
     * A null post puts a null id.
     */
    @JvmStatic
    fun editPost(context: Context?, post: Post?) = Intent(context, EditPostActivity::class.java).putExtra(EXTRA_ID, post?.id)

    @JvmStatic
    fun liveStreamer(context: Context, postId: String, streamKey: String) =
        Intent(context, LiveStreamerActivity::class.java).putExtra(EXTRA_ID, postId).putExtra(EXTRA_FLAG, streamKey)

    /**
     * The tab travels as the enum constant's name, so it reads back with Tab.valueOf.
     */
    @JvmStatic
    fun search(context: Context?, tab: SearchActivity.Tab) = Intent(context, SearchActivity::class.java).putExtra(EXTRA_FLAG, tab.name)

    /**
     * A null url is parsed as an empty string rather than failing.
     */
    @JvmStatic
    fun browser(context: Context?, url: String?) = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))

    /** Opens the share sheet with an invitation to the community. */
    @JvmStatic
    fun invite(activity: Activity?, communityName: String?, user: User?) {
        // Without an activity, nothing happens. The text is the invite string filled with the
        // member's display name and the community name, either of which may be null.
        val text = activity?.getString(R.string.invite_text, user?.namedDisplay, communityName) ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null chooser title leaves the title to the system.
        activity.startActivity(Intent.createChooser(send, null))
    }

    /** The share sheet with a post's link. */
    @JvmStatic
    fun sharePost(post: Post) =
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, post.url), null)

    @JvmStatic
    fun settings(context: Context?) = Intent(context, SettingsActivity::class.java)

    /**
     * Both policy links come from the current community's routes, opened as a viewing intent.
     */
    @JvmStatic
    fun terms(context: Context, external: Boolean) = browser(context, route(context, "terms_url"))

    @JvmStatic
    fun privacyPolicy(context: Context) = browser(context, route(context, "privacy_policy_url"))

    @JvmStatic
    fun dataPolicy(context: Context?) = Intent(context, DataPolicyActivity::class.java)

    @JvmStatic
    fun group(context: Context?, groupId: String, group: Group?) = Intent(context, GroupActivity::class.java).putExtra(EXTRA_ID, groupId)

    /** The posts carrying #tag; with showTitle the screen titles itself with the tag. */
    @JvmStatic
    fun hashtag(context: Context?, tag: String, showTitle: Boolean) =
        Intent(context, HashtagActivity::class.java).putExtra(EXTRA_ID, tag).putExtra(EXTRA_FLAG, showTitle)

    /** A member's profile, by username or id. */
    @JvmStatic
    fun user(context: Context?, usernameOrId: String) = Intent(context, UserActivity::class.java).putExtra(EXTRA_ID, usernameOrId)

    /**
     * The gate screen opens without extras.
     */
    @JvmStatic
    fun communityGate(context: Context) = Intent(context, CommunityPaywallActivity::class.java)

    /**
     * Reads the route by key from the current community that the app component's communities
     * service returns.
     */
    private fun route(context: Context, key: String) =
        BaseApplication.component(context).communitiesService().currentCommunityBlocking.getRoute(key)
}
