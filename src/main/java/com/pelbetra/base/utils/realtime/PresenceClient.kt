/*
 * Keeps the latest set of online member ids. Each emitted refresh replaces the whole set, and
 * isPresent checks membership in it.
 */
package com.pelbetra.base.utils.realtime

import com.pelbetra.base.network.apis.CommunitiesApi
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/** Which members are online, as the API last said. */
@Singleton
class PresenceClient @Inject constructor(val communitiesApi: CommunitiesApi) {
    @Volatile
    private var online: Set<String> = emptySet()

    /**
     * A null id is never present.
     */
    fun isPresent(userId: String?): Boolean = userId in online

    fun refresh(): Observable<Set<String>> =
        communitiesApi.presence().map { it["online"].orEmpty().toSet() }.doOnNext { online = it }
}
