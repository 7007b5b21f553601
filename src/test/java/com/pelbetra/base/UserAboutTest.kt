package com.pelbetra.base

import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelbetra.base.activities.GroupActivity
import com.pelbetra.base.activities.HashtagActivity
import com.pelbetra.base.activities.UserActivity
import com.pelbetra.base.databinding.FragmentUserAboutBinding
import com.pelbetra.base.models.UrlMeta
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.views.LinkedTextView
import com.pelbetra.base.views.ProfileCustomFieldView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAboutTest : ServerTest() {
    private fun open(user: String): Pair<UserActivity, FragmentUserAboutBinding> {
        val activity = Robolectric.buildActivity(UserActivity::class.java, IntentFactory.user(app, user)).setup().get()
        return activity to FragmentUserAboutBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Consumes the next started intent, so each click is checked against its own.
     */
    private fun started(activity: UserActivity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun aProfileShowsLinkedBiographyCustomFieldsGroupsAndSocialAccounts() {
        signIn()
        val (activity, about) = open("1")
        // Groups come from a separate request, so the test waits for both before reading the
        // profile.
        await("groups") { about.fragmentUserAboutGroupsContainer.childCount == 2 }

        val bio = about.fragmentUserAboutBiography.text as Spanned
        // Looks up the single span of a type over the first character of a word's first
        // occurrence. single() fails if there are none or several, so each word must carry exactly
        // one span of that type.
        fun spans(word: String, type: Class<*>) = bio.indexOf(word).let { bio.getSpans(it, it + 1, type) }.single()
        fun click(word: String) = (spans(word, ClickableSpan::class.java) as ClickableSpan).onClick(about.fragmentUserAboutBiography)
        fun color(word: String) = (spans(word, ForegroundColorSpan::class.java) as ForegroundColorSpan).foregroundColor
        // Hashtags and mentions share the #2D6CDF color, while URLs take R.color.link.
        assertEquals(Color.parseColor("#2D6CDF"), color("#hiking"))
        assertEquals(Color.parseColor("#2D6CDF"), color("@ben"))
        assertEquals(app.getColor(R.color.link), color("https://"))
        click("#hiking")
        started(activity).run { assertEquals(HashtagActivity::class.java.name, component?.className); assertEquals("hiking", getStringExtra(IntentFactory.EXTRA_ID)) }
        click("@ben")
        started(activity).run { assertEquals(UserActivity::class.java.name, component?.className); assertEquals("ben", getStringExtra(IntentFactory.EXTRA_ID)) }
        click("https://")
        // A URL click opens a browser intent carrying the whole address.
        assertEquals("https://trailfriends.example/maps", started(activity).dataString)

        val field = about.fragmentUserAboutFieldsContainer.getChildAt(0) as ProfileCustomFieldView
        assertEquals("Favorite trail" to "Ridge Loop", field.label.text.toString() to field.value.text.toString())

        assertEquals("Groups", about.fragmentUserAboutGroupsTitle.text.toString())
        assertEquals(View.GONE, about.fragmentUserAboutGroupsZeroState.visibility)
        val hikers = about.fragmentUserAboutGroupsContainer.getChildAt(0) as TextView
        assertEquals("Hikers", hikers.text.toString())
        hikers.performClick()
        started(activity).run { assertEquals(GroupActivity::class.java.name, component?.className); assertEquals("1", getStringExtra(IntentFactory.EXTRA_ID)) }

        val social = about.fragmentUserAboutSocialContainer
        // Social rows come in the order Instagram, Twitter, each as "Network: handle"; clicking
        // the second opens the Twitter profile address.
        assertEquals(listOf("Instagram: @ada.trails", "Twitter: @adatrails"), (0 until social.childCount).map { (social.getChildAt(it) as TextView).text.toString() })
        social.getChildAt(1).performClick()
        assertEquals("https://twitter.com/adatrails", started(activity).dataString)
    }

    @Test
    fun noGroupsShowsTheZeroStateNoHandlesHideSocialAndACommunityWithoutGroupsHasNoGroupsSection() {
        signIn()
        // "cy" is a username: the server looks for a matching id first, then for a username,
        // ignoring case.
        val (_, about) = open("cy")
        // The title gets its text once the groups request has finished, so it serves as the sign
        // that the zero state can be checked.
        await("groups") { about.fragmentUserAboutGroupsTitle.text.toString() == "Groups" }
        assertEquals(View.VISIBLE, about.fragmentUserAboutGroupsZeroState.visibility)
        assertEquals(View.GONE, about.fragmentUserAboutGroupsContainer.visibility)
        assertEquals(View.GONE, about.fragmentUserAboutSocialTitle.visibility)
        assertEquals(View.GONE, about.fragmentUserAboutSocialContainer.visibility)
        // The first custom field is still shown, with an empty value, for a member who has none
        // set.
        assertEquals("", (about.fragmentUserAboutFieldsContainer.getChildAt(0) as ProfileCustomFieldView).value.text.toString())

        // The community is changed on the server and then refreshed on the client, since the
        // profile reads the cached community.
        synchronized(server) { server.community.addProperty("hasGroup", false) }
        component.communitiesService().refreshCurrentCommunity().blockingFirst()
        val (_, noGroups) = open("1")
        // When the community has no groups, the whole section goes, title and zero state included,
        // even for a member who belongs to groups.
        await("groups hidden") { noGroups.fragmentUserAboutGroupsTitle.visibility == View.GONE }
        assertEquals(View.GONE, noGroups.fragmentUserAboutGroupsContainer.visibility)
        assertEquals(View.GONE, noGroups.fragmentUserAboutGroupsZeroState.visibility)
    }

    @Test
    fun linksKeepAHashInsideAnAddressAndAnEmailIsNoMention() {
        val view = LinkedTextView(app)
        val clicks = mutableListOf<String>()
        val listener = object : LinkedTextView.OnInteractionListener {
            override fun url(span: LinkedTextView.ClickableUrlSpan, meta: UrlMeta) { clicks.add(meta.url) }
            // This overload records nothing, so the URL clicks expected below come through
            // url(span, meta).
            override fun url(url: String) {}
            override fun hashtag(tag: String) { clicks.add("#$tag") }
            override fun mention(username: String) { clicks.add("@$username") }
        }
        view.setOnUrlListener(listener)
        view.setOnHashtagListener(listener)
        view.setOnMentionListener(listener)
        view.text = "See https://trailfriends.example/maps#top or www.trailfriends.example, mail ada@trailfriends.example #go @cy"
        view.link()
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(view) }
        assertEquals(listOf("https://trailfriends.example/maps#top", "http://www.trailfriends.example", "#go", "@cy"), clicks)
    }
}
