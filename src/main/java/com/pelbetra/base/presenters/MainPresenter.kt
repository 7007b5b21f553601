/*
 * Loads the community's members for MainActivity once the presence client has refreshed.
 */
package com.pelbetra.base.presenters

import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import com.pelbetra.base.utils.realtime.PresenceClient
import javax.inject.Inject

/** The main screen's DM panel: the community's members and who is online. */
class MainPresenter @Inject constructor(
    usersService: UsersService,
    ability: Ability,
    val presenceClient: PresenceClient
) : HoneycommbPresenter<MainActivity>(usersService, ability) {

    /**
     * The member list is requested only after presence has refreshed, using an empty search. If
     * either step fails, the error message is shown as a toast.
     */
    fun loadMembers() {
        addDisposable(presenceClient.refresh()
            .flatMap { usersService.search("") }
            .defaultThreadComposition()
            .subscribe({ users -> view.onMembersLoaded(users) }, { view.showToast(it.message) }))
    }
}
