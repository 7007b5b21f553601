package com.pelbetra.base.network.apis

import com.pelbetra.base.models.Community
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Group
import com.pelbetra.base.models.ShortLivedToken
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunitiesApi {
    @GET("communities/current")
    fun current(): Observable<Community>

    @POST("short_lived_tokens")
    fun shortLivedToken(): Observable<ShortLivedToken>

    @GET("groups")
    fun groups(@Query("query") query: String?): Observable<List<Group>>

    @GET("groups/{id}")
    fun group(@Path("id") groupId: String): Observable<Group>

    /** The banners the member has not dismissed; the first one is shown. */
    @GET("feed_banners")
    fun banners(): Observable<List<FeedBanner>>

    @POST("feed_banners/{id}/dismiss")
    fun dismissBanner(@Path("id") bannerId: String): Observable<Map<String, Any>>

    @GET("chats/unread_count")
    fun unreadCount(): Observable<Map<String, Int>>

    /** {"online": [user ids]} */
    @GET("presence")
    fun presence(): Observable<Map<String, List<String>>>

    @GET("feature_flags")
    fun featureFlags(): Observable<Map<String, Boolean>>

    /** Sent with the session it happened in, which may have ended by the time it is sent. */
    @POST("events")
    fun logEvent(@Header("Authorization") authorization: String?, @Body event: Map<String, @JvmSuppressWildcards Any?>): Observable<Map<String, Any>>

    /** The raw file body; answers {"id": ..., "url": ...}. */
    @POST("uploads")
    fun upload(@Query("name") name: String, @Body file: RequestBody): Observable<Map<String, String>>
}
