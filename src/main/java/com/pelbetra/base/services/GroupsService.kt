package com.pelbetra.base.services

import com.pelbetra.base.models.Group
import com.pelbetra.base.network.apis.CommunitiesApi
import com.pelbetra.base.network.apis.UsersApi
import com.pelbetra.base.utils.DataStore
import com.pelbetra.base.utils.Reducers
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/** Groups from the API; what it loads goes into the DataStore. */
@Singleton
class GroupsService @Inject constructor(
    val communitiesApi: CommunitiesApi,
    val usersApi: UsersApi,
    val dataStore: DataStore
) {
    fun getGroup(groupId: String): Observable<Group> =
        communitiesApi.group(groupId).doOnNext { Reducers.setGroups(dataStore, listOf(it)) }

    fun listMyGroups(userId: String): Observable<List<Group>> = usersApi.groups(userId)

    /** Groups whose name holds the query; all with an empty query. */
    fun search(query: String?): Observable<List<Group>> =
        communitiesApi.groups(query).doOnNext { Reducers.setGroups(dataStore, it) }
}
