/*
 * Fills a profile's about tab in one chain: first the member, then the community's custom fields
 * with that member's values, then the member's groups. The community is the stored copy, read once
 * when the view is attached.
 */
package com.pelbetra.base.presenters

import com.pelbetra.base.contracts.UserAboutContract
import com.pelbetra.base.models.Community
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.CommunitiesService
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.services.UsersService
import javax.inject.Inject

/** Loads a member (by id or username), then their groups, for the profile's about tab. */
class UserAboutPresenter @Inject constructor(
    val usersService: UsersService,
    val groupsService: GroupsService,
    val communitiesService: CommunitiesService
) : BasePresenter<UserAboutContract.View>(), UserAboutContract.Presenter {
    override fun onViewAttached(view: UserAboutContract.View, userId: String?) {
        // This sets view through BasePresenter before any callback can use it.
        onViewAttached(view)
        val community = getCurrentCommunity()
        addDisposable(usersService.getUser(userId)
            .defaultThreadComposition()
            .flatMap { user ->
                view.onUserLoaded(user)
                // A member without custom field values gets an empty map.
                view.onCustomFieldsLoaded(community.customFields, user.customFieldValues ?: emptyMap())
                // The groups call is nested so that it uses the loaded member's id, even when a
                // username was passed in. Any failure in the chain is ignored.
                groupsService.listMyGroups(user.id).defaultThreadComposition()
            }
            .subscribe({ view.onGroupsLoaded(it, community.hasGroup) }, { }))
    }

    override fun getCurrentCommunity(): Community = communitiesService.currentCommunityBlocking
}
