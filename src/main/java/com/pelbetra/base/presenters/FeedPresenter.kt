/*
 * Runs the feed screen as a Mobius loop. update turns each Event into a new Model and a set of
 * Effects, and router runs each Effect against the API and answers with Events. The view is driven
 * straight from the effect handlers and from Post.stream, not from the Model. init starts the loop
 * by asking for page 1, the banner and the unread chat count. The view must be attached before any
 * effect runs, because the handlers call it.
 */
package com.pelbetra.base.presenters

import android.util.Log
import com.jakewharton.rxrelay2.PublishRelay
import com.pelbetra.base.fragments.FeedFragmentContract
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.User
import com.pelbetra.base.network.apis.CommunitiesApi
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.rx.Action
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.CommunitiesService
import com.pelbetra.base.services.LikesService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import com.spotify.mobius.First
import com.spotify.mobius.Init
import com.spotify.mobius.Next
import com.spotify.mobius.Update
import com.spotify.mobius.rx2.RxMobius
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** The feed's Mobius loop: pages of posts, the banner, unread DMs and post interactions. */
class FeedPresenter @Inject constructor(
    usersService: UsersService,
    ability: Ability,
    val postsApi: PostsApi,
    val communitiesApi: CommunitiesApi,
    val communitiesService: CommunitiesService,
    val likesService: LikesService
) : HoneycommbPresenter<FeedFragmentContract>(usersService, ability), FeedPresenterContract {

    /**
     * page is the last page loaded, 0 before any. hasMore turns false once a page comes back
     * empty, and load-more requests then fetch nothing until a refresh loads page 1 again.
     */
    data class Model(
        val user: User,
        val isRefreshing: Boolean,
        val isLoadingMore: Boolean,
        val isErrored: Boolean = false,
        val chatIndicatorCount: Int = 0,
        val page: Int = 0,
        val hasMore: Boolean = true
    )

    sealed class Event {
        data class APIPostsRequested(val isRefresh: Boolean) : Event()
        data class FeedBannerDismissed(val banner: FeedBanner) : Event()
        data class PostInteractionRequested(val interaction: Interaction) : Event()
        /**
         * count is the size of the page returned, and 0 marks the end of the feed.
         */
        data class PostsLoaded(val page: Int, val count: Int) : Event()
        object PostsFailed : Event()
        data class ChatCountLoaded(val count: Int) : Event()
    }

    sealed class Interaction {
        data class Like(val post: Post, val performLike: Boolean) : Interaction()
        data class Delete(val post: Post) : Interaction()
        data class Flag(val post: Post) : Interaction()
        data class Feature(val post: Post) : Interaction()
        data class Subscription(val post: Post, val subscribed: Boolean) : Interaction()
    }

    sealed class Effect {
        data class LoadPosts(val page: Int, val isRefresh: Boolean) : Effect()
        object LoadBanner : Effect()
        data class DismissBanner(val banner: FeedBanner) : Effect()
        object LoadChatCount : Effect()
        data class Interact(val interaction: Interaction) : Effect()
    }

    override val eventSource: PublishRelay<Event> = PublishRelay.create()

    /** Posts created, changed or deleted anywhere in the app reach the feed. */
    override fun onViewAttached(v: FeedFragmentContract) {
        super.onViewAttached(v)
        // The stream is observed on the main thread because the handler calls the view. It is
        // added to the disposables, so onViewDestroyed ends it. Actions whose value is not a Post
        // are skipped.
        addDisposable(Post.stream.observeOn(AndroidSchedulers.mainThread()).subscribe { action ->
            val post = action.value as? Post ?: return@subscribe
            when (action.key) {
                // A new post goes to the top, at index 0.
                Action.Key.CREATE -> view.insertPost(post, 0)
                Action.Key.UPDATE -> view.updatePost(post)
                Action.Key.DELETE -> view.removePost(post)
            }
        })
    }

    /**
     * The model the loop starts with is kept as it is. Only the first page (not as a refresh), the
     * banner and the chat count are requested.
     */
    override fun init(): Init<Model, Effect> = Init { model ->
        First.first(model, setOf(Effect.LoadPosts(1, false), Effect.LoadBanner, Effect.LoadChatCount))
    }

    /**
     * Example: after page 3 loads, a non-refresh request sets isLoadingMore and asks for page 4.
     * If page 4 comes back with 0 posts, hasMore becomes false and later requests fetch nothing.
     */
    override fun update(): Update<Model, Event, Effect> = Update { model, event ->
        when (event) {
            is Event.APIPostsRequested -> when {
                // A refresh runs even while a page is loading. It reloads page 1 with isRefresh
                // true and also reloads the banner and the chat count.
                event.isRefresh -> Next.next(
                    model.copy(isRefreshing = true),
                    setOf(Effect.LoadPosts(1, true), Effect.LoadBanner, Effect.LoadChatCount)
                )
                // A load-more that arrives while one is pending is dropped, so the same page is
                // not fetched twice.
                model.isLoadingMore -> Next.noChange()
                // At the end of the feed nothing is fetched; only the loading flag is reset.
                !model.hasMore -> Next.next(model.copy(isLoadingMore = false))
                else -> Next.next(model.copy(isLoadingMore = true), setOf(Effect.LoadPosts(model.page + 1, false)))
            }
            is Event.PostsLoaded -> Next.next(
                model.copy(isRefreshing = false, isLoadingMore = false, isErrored = false, page = event.page, hasMore = event.count > 0)
            )
            is Event.PostsFailed -> Next.next(model.copy(isRefreshing = false, isLoadingMore = false, isErrored = true))
            is Event.ChatCountLoaded -> Next.next(model.copy(chatIndicatorCount = event.count))
            is Event.FeedBannerDismissed -> Next.dispatch(setOf(Effect.DismissBanner(event.banner)))
            is Event.PostInteractionRequested -> Next.dispatch(setOf(Effect.Interact(event.interaction)))
        }
    }

    /**
     * Each Effect subtype gets its own handler. Errors from LoadBanner and LoadChatCount become an
     * empty stream, so they never end the loop. LoadBanner emits no Event at all and only calls
     * the view.
     */
    override fun router(): ObservableTransformer<Effect, Event> =
        RxMobius.subtypeEffectHandler<Effect, Event>()
            .addTransformer(Effect.LoadPosts::class.java, loadPosts())
            .addTransformer(Effect.LoadBanner::class.java) { effects ->
                effects.flatMap {
                    // Only the first banner is shown; an empty list shows nothing.
                    communitiesApi.banners().defaultThreadComposition()
                        .doOnNext { banners -> banners.firstOrNull()?.let { view.bannerLoaded(it) } }
                        .flatMap { Observable.empty<Event>() }
                        .onErrorResumeNext(Observable.empty())
                }
            }
            .addConsumer(Effect.DismissBanner::class.java, { effect ->
                view.bannerDismissed()
                // The view hides the banner before the dismissal is sent. A failed dismissal is
                // only logged.
                communitiesApi.dismissBanner(effect.banner.id).defaultThreadComposition().subscribe({}, { Log.e(TAG, "dismiss failed", it) })
            }, AndroidSchedulers.mainThread())
            .addTransformer(Effect.LoadChatCount::class.java) { effects ->
                effects.filter { communitiesService.currentCommunityBlocking.directMessagingEnabled() }.flatMap {
                    // This runs only when the stored community has direct messaging enabled. An
                    // answer without a "count" key counts as 0.
                    communitiesApi.unreadCount().defaultThreadComposition()
                        .map<Event> { Event.ChatCountLoaded(it["count"] ?: 0) }
                        .onErrorResumeNext(Observable.empty())
                }
            }
            .addConsumer(Effect.Interact::class.java, { interact(it.interaction) }, AndroidSchedulers.mainThread())
            .build()

    /**
     * flatMap lets page loads overlap. The posts reach the view before PostsLoaded reaches update,
     * and isRefresh is passed through to insertPosts. A failure becomes PostsFailed, so the loop
     * keeps running and the model records the error.
     */
    private fun loadPosts() = ObservableTransformer<Effect.LoadPosts, Event> { effects ->
        effects.flatMap { effect ->
            postsApi.posts(effect.page, null).defaultThreadComposition()
                .doOnNext { view.insertPosts(it, effect.isRefresh) }
                .map<Event> { Event.PostsLoaded(effect.page, it.size) }
                .onErrorReturnItem(Event.PostsFailed)
        }
    }

    /** Runs the interaction on the API; the changed post reaches the feed through Post.stream. */
    private fun interact(interaction: Interaction) {
        // The request is typed Observable<*> because the branches answer with different types.
        // Only items that are an Action are pushed to Post.stream, so a like's answer is never
        // pushed.
        val request: Observable<*> = when (interaction) {
            is Interaction.Like -> {
                // The like is set on the post before the request is sent, and doOnError sets it
                // back if the request fails.
                interaction.post.setUserLike(interaction.performLike)
                likesService.toggleLike(interaction.post, interaction.performLike)
                    .doOnError { interaction.post.setUserLike(!interaction.performLike) }
            }
            is Interaction.Delete -> postsApi.delete(interaction.post.id).map { Action(Action.Key.DELETE, interaction.post) }
            is Interaction.Flag -> postsApi.flag(interaction.post.id).map { Action(Action.Key.UPDATE, it) }
            is Interaction.Feature -> postsApi.feature(interaction.post.id).map { Action(Action.Key.UPDATE, it) }
            is Interaction.Subscription ->
                (if (interaction.subscribed) postsApi.subscribe(interaction.post.id) else postsApi.unsubscribe(interaction.post.id))
                    .map { Action(Action.Key.UPDATE, it) }
        }
        // The request runs on the io scheduler and answers on the main thread. It is tracked in
        // the disposables, and a failure is logged with the interaction's toString.
        addDisposable(request.defaultThreadComposition().subscribe({ if (it is Action) Post.stream.accept(it) }, { Log.e(TAG, "$interaction failed", it) }))
    }

    companion object {
        private const val TAG = "FeedPresenter"
    }
}
