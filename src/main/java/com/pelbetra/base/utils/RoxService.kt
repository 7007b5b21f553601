/*
 * Sets each known flag from the API's name-to-value map. A name the map lacks, or any value but
 * true, turns that flag off. Flags are updated in place, so earlier holders see each new state.
 */
package com.pelbetra.base.utils

import com.pelbetra.base.network.apis.CommunitiesApi
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/** Feature flags from the API; each is off until fetched. */
@Singleton
class RoxService @Inject constructor(val communitiesApi: CommunitiesApi) {
    val flags = Flags()

    fun fetch(): Observable<Flags> = communitiesApi.featureFlags().map { values ->
        flags.all.forEach { it.enabled = values[it.name] == true }
        flags
    }

    class Flags {
        @JvmField
        val membershipV2 = Flag("membershipV2")

        val all = listOf(membershipV2)
    }

    class Flag(val name: String) {
        /**
         * Volatile, so a fetch on one thread is seen by readers on another.
         */
        @Volatile
        var enabled = false

        fun isEnabled() = enabled
    }
}
