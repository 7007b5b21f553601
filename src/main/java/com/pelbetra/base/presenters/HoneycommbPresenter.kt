package com.pelbetra.base.presenters

import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import com.pelbetra.base.utils.HRN

/** A presenter that can ask what the signed-in member may do. */
abstract class HoneycommbPresenter<V : Any>(
    val usersService: UsersService,
    val ability: Ability
) : BasePresenter<V>() {

    fun canAccess(permission: String, resource: HRN, scope: Any?): Boolean {
        val user = usersService.cachedUser ?: return false
        return ability.can(user, permission, resource)
    }
}
