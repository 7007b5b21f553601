/*
 * Feeds the slide menu view from the stored member and community first, then draws them again with
 * fresh copies from the API. Groups are fetched for the userId given when the view is attached.
 * onViewAttached(view, userId) must run before the get calls, because they use both view and
 * userId. Control-center visibility and menu items come from the stored community alone.
 * openRouteWithToken adds a short-lived token to a community route before handing the URL to the
 * view.
 */
package com.pelbetra.base.presenters

import android.net.Uri
import android.view.View
import com.pelbetra.base.contracts.SlideMenuContract
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.User
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.AnalyticsService
import com.pelbetra.base.services.CommunitiesService
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.services.ShortLivedTokensService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import com.pelbetra.base.utils.HRN
import com.pelbetra.base.utils.RoxService
import javax.inject.Inject

/** The slide menu: the member, the community (with its flags), the member's groups and menu items. */
class SlideMenuPresenter @Inject constructor(
    usersService: UsersService,
    ability: Ability,
    val communitiesService: CommunitiesService,
    val groupsService: GroupsService,
    val analyticsService: AnalyticsService,
    val shortLivedTokensService: ShortLivedTokensService,
    val roxService: RoxService
) : HoneycommbPresenter<SlideMenuContract.View>(usersService, ability), SlideMenuContract.Presenter {
    /**
     * Stays empty until onViewAttached sets it, and getGroups uses it as it is.
     */
    private var userId = ""

    override fun onViewAttached(view: SlideMenuContract.View, userId: String) {
        super.onViewAttached(view)
        this.userId = userId
    }

    /** Draws the stored community, then again once the flags and the community are fetched. */
    override fun getCommunity() {
        view.drawCommunity(cachedCommunity)
        // The community refresh starts only after roxService.fetch emits. If either step fails,
        // the stored community stays drawn.
        addDisposable(roxService.fetch()
            .flatMap { communitiesService.refreshCurrentCommunity() }
            .defaultThreadComposition()
            .subscribe({ view.drawCommunity(it) }, {}))
    }

    override fun getUser() {
        // The stored member is drawn only when there is one, and a failed refresh keeps it on
        // screen.
        cachedUser?.let { view.drawUser(it) }
        addDisposable(usersService.refreshCurrentUser().defaultThreadComposition().subscribe({ view.drawUser(it) }, {}))
    }

    override fun getGroups() {
        addDisposable(groupsService.listMyGroups(userId).defaultThreadComposition().subscribe({ view.drawGroups(it) }, {}))
    }

    override fun getMenuItems() {
        val community = cachedCommunity
        // A community without menu items passes an empty list.
        view.drawCustomMenuItems(community, community.menuItems.orEmpty())
    }

    /**
     * With no cached member, canAccess returns false, so the control center stays hidden.
     */
    override fun getControlCenterVisibility(): Int =
        if (canAccess("manage", HRN(cachedCommunity.id, "Community"), null)) View.VISIBLE else View.GONE

    override fun getCachedCommunity(): Community = communitiesService.currentCommunityBlocking

    override fun getCachedUser(): User? = usersService.cachedUser

    override fun logEvent(name: String, metadata: Map<String, Any>?) {
        // AnalyticsService already turns failures into an empty stream, so no error can reach this
        // subscriber.
        analyticsService.logEvent(name, metadata).subscribe()
    }

    override fun openRouteWithToken(key: String) {
        // A key that the community has no route for does nothing.
        val route = cachedCommunity.getRoute(key) ?: return
        addDisposable(shortLivedTokensService.token.defaultThreadComposition().subscribe({ token ->
            val url = Uri.parse(route).buildUpon()
            // A null or empty token leaves the route unchanged. Otherwise
            // short_lived_token=<token> is added to its query.
            if (!token.token.isNullOrEmpty()) url.appendQueryParameter("short_lived_token", token.token)
            view.onUrl(url.toString(), true)
        }, {}))
    }
}
