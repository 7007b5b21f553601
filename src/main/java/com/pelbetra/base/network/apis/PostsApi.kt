/*
 * Declares the Retrofit endpoints for posts: paging the feed, reading, creating, editing and
 * deleting one post, and the flag, feature, subscription and like actions on it. Each call returns
 * an RxJava Observable, so nothing is sent until it is subscribed. FeedPresenter calls posts,
 * delete, flag, feature, subscribe and unsubscribe, and turns their answers into Action values on
 * Post.stream.
 */
package com.pelbetra.base.network.apis

import com.pelbetra.base.models.Like
import com.pelbetra.base.models.Post
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostsApi {
    /** Newest first; `page` starts at 1. `hashtag` keeps the posts whose body carries #hashtag. */
    @GET("posts")
    fun posts(@Query("page") page: Int, @Query("hashtag") hashtag: String?): Observable<List<Post>>

    @GET("posts/{id}")
    fun post(@Path("id") postId: String): Observable<Post>

    @POST("posts")
    fun create(@Body post: Map<String, @JvmSuppressWildcards Any?>): Observable<Post>

    @PUT("posts/{id}")
    fun edit(@Path("id") postId: String, @Body post: Map<String, String?>): Observable<Post>

    @DELETE("posts/{id}")
    fun delete(@Path("id") postId: String): Observable<Post>

    @POST("posts/{id}/flag")
    fun flag(@Path("id") postId: String): Observable<Post>

    /** Toggles the featured flag. */
    @POST("posts/{id}/feature")
    fun feature(@Path("id") postId: String): Observable<Post>

    @POST("posts/{id}/subscription")
    fun subscribe(@Path("id") postId: String): Observable<Post>

    @DELETE("posts/{id}/subscription")
    fun unsubscribe(@Path("id") postId: String): Observable<Post>

    @GET("posts/{id}/likes")
    fun likes(@Path("id") postId: String, @Query("max_id") maxId: String?, @Query("min_id") minId: String?): Observable<List<Like>>

    @POST("posts/{id}/likes")
    fun like(@Path("id") postId: String): Observable<Like>

    @DELETE("posts/{id}/likes")
    fun unlike(@Path("id") postId: String): Observable<Like>
}
