package com.pelbetra.base.utils

import com.pelbetra.base.models.User
import javax.inject.Inject
import javax.inject.Singleton

/** Answers what a member may do, from the grants the API sends with the member. */
@Singleton
class Ability @Inject constructor() {
    enum class Action(val key: String) { READ("read"), MANAGE("manage") }

    fun can(user: User, action: Action, subject: Any): Boolean = can(user, action.key, subject)

    /** A grant matches on its resource; "manage" allows every action on it. */
    fun can(user: User, action: String, subject: Any): Boolean =
        user.grants.orEmpty().any {
            it.resource == subject.toString() && (it.action == action || it.action == Action.MANAGE.key)
        }
}
