/*
 * Declares the Retrofit endpoints for signing in, the signed-in member, password resets, member
 * search and lookup, and a member's groups. Each call returns an Observable that sends nothing
 * until subscribed.
 */
package com.pelbetra.base.network.apis

import com.pelbetra.base.models.Group
import com.pelbetra.base.models.User
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UsersApi {
    /** Answers {"token": ..., "user": ...} for a member's email. */
    @POST("sessions")
    fun signIn(@Body body: Map<String, String>): Observable<Session>

    @GET("me")
    fun me(): Observable<User>

    @POST("passwords/reset")
    fun resetPassword(@Body body: Map<String, String?>): Observable<Map<String, Any>>

    /** An empty query lists all members. */
    @GET("users")
    fun search(@Query("query") query: String?): Observable<List<User>>

    /** By id or username. */
    @GET("users/{id}")
    fun user(@Path("id") idOrUsername: String): Observable<User>

    @GET("users/{id}/groups")
    fun groups(@Path("id") userId: String): Observable<List<Group>>

    class Session(val token: String, val user: User)
}
