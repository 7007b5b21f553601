/*
 * Holds groups by id and each member's group ids in memory. Every read and write below locks on
 * the store instance, so a lookup never sees a map mid-update.
 */
package com.pelbetra.base.utils

import com.pelbetra.base.models.Group
import javax.inject.Inject
import javax.inject.Singleton

/** The app-wide in-memory store; read it through Selectors, change it through Reducers. */
@Singleton
class DataStore @Inject constructor() {
    /**
     * Keyed by group id; setGroups adds or replaces entries and never removes any.
     */
    internal val groups: MutableMap<String, Group> = HashMap()
    /**
     * Member id to that member's group ids, replaced whole by setMyGroups; an unknown member reads
     * as an empty list.
     */
    internal val myGroups: MutableMap<String, List<String>> = HashMap()
}

object Selectors {
    @JvmStatic
    fun getGroup(store: DataStore, id: String): Group? = synchronized(store) { store.groups[id] }

    /**
     * An id with no stored group gives null in its place, so the result keeps the order and length
     * of ids.
     */
    @JvmStatic
    fun getGroups(store: DataStore, ids: List<String>): List<Group?> = synchronized(store) { ids.map { store.groups[it] } }

    @JvmStatic
    fun getMyGroups(store: DataStore, userId: String): List<String> = synchronized(store) { store.myGroups[userId].orEmpty() }
}

object Reducers {
    @JvmStatic
    fun setGroups(store: DataStore, groups: List<Group>) = synchronized(store) { groups.forEach { store.groups[it.id] = it } }

    @JvmStatic
    fun setMyGroups(store: DataStore, userId: String, ids: List<String>) = synchronized(store) { store.myGroups[userId] = ids }
}
