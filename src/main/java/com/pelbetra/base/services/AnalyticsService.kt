package com.pelbetra.base.services

import com.pelbetra.base.client.Preferences
import com.pelbetra.base.models.Post
import com.pelbetra.base.network.apis.CommunitiesApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Sends the app's events to the API's events endpoint; nothing is sent until subscribed, and a failed send is dropped. */
class AnalyticsService @Inject constructor(val communitiesApi: CommunitiesApi, val preferences: Preferences) {
    fun logEvent(name: String, metadata: Map<String, Any?>?): Observable<Map<String, Any>> =
        communitiesApi.logEvent(preferences.token?.let { "Bearer $it" }, mapOf("name" to name, "metadata" to metadata)).subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())

    fun logPostEvent(key: String, post: Post) = logEvent(key, mapOf("post_id" to post.id))

    fun logHoneycommbPostEvent(likeId: String, key: String, post: Post) =
        logEvent(key, mapOf("post_id" to post.id, "like_id" to likeId))
}
