/*
 * Wraps the PostsApi like endpoints. It fetches pages of likes, and it creates or removes a like
 * while logging two analytics events and pushing an UPDATE action for the post onto Post.stream.
 * toggleLike sends the request whatever the post's current state. The deprecated like and unlike
 * first check hasUserLike and skip the call when nothing would change. Every path emits the Post
 * object it was given, not a copy built from the server response.
 */
package com.pelbetra.base.services

import com.pelbetra.base.models.Like
import com.pelbetra.base.models.Post
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.rx.Action
import com.pelbetra.base.rx.defaultThreadComposition
import io.reactivex.Observable

class LikesService(val postsApi: PostsApi,
                   val analyticsService: AnalyticsService) {

    /**
     * The paging bounds are passed through unchanged and may be null.
     */
    fun likes(postId: String, maxId: String?, minId: String?): Observable<List<Like>> {
        return postsApi.likes(postId, maxId, minId)
    }

    @Deprecated("")
    fun like(post: Post): Observable<Post> {
        // An already-liked post yields an empty stream: no request, no analytics and no stream
        // event.
        if (post.hasUserLike()) {
            return Observable.empty()
        }
        return postsApi.like(post.id).map { like ->
            Pair(like, post)
        }.flatMap { (like, post) ->
            logAnalytics("like_created", like, post)
            Observable.just(post)
        }.doOnNext {
            Post.stream.accept(Action(Action.Key.UPDATE, it))
        }
    }

    @Deprecated("")
    fun unlike(post: Post): Observable<Post> {
        if (!post.hasUserLike()) {
            return Observable.empty()
        }
        return postsApi.unlike(post.id).map { like ->
            Pair(like, post)
        }.flatMap { (like, post) ->
            logAnalytics("like_destroyed", like, post)
            Observable.just(post)
        }.doOnNext {
            Post.stream.accept(Action(Action.Key.UPDATE, it))
        }
    }

    fun toggleLike(post: Post, performLike: Boolean): Observable<Post> {
        val likeObservable =
                if (performLike) {
                    postsApi.like(post.id)
                } else {
                    postsApi.unlike(post.id)
                }
        // Only this path applies defaultThreadComposition. The side effects run once for each Like
        // the API emits.
        return likeObservable.defaultThreadComposition().doOnNext { like ->
            val actionKey = if (performLike) "like_created" else "like_destroyed"
            logAnalytics(actionKey, like, post)
            Post.stream.accept(Action(Action.Key.UPDATE, post))
        }.switchMap {
            Observable.just(post)
        }
    }

    private fun logAnalytics(key: String, like: Like, post: Post) {
        // Both analytics calls are subscribed at once and their results are discarded.
        analyticsService.logPostEvent(key, post).subscribe()
        analyticsService.logHoneycommbPostEvent(like.id, key, post).subscribe()
    }
}
