package com.pelbetra.base.presenters

import com.jakewharton.rxrelay2.PublishRelay
import com.pelbetra.base.fragments.FeedFragmentContract
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.User
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import com.spotify.mobius.Init
import com.spotify.mobius.Update
import io.reactivex.ObservableTransformer
import javax.inject.Inject

/** The feed's Mobius loop: pages of posts, the banner, unread DMs and post interactions. */
class FeedPresenter @Inject constructor(
    usersService: UsersService,
    ability: Ability
) : HoneycommbPresenter<FeedFragmentContract>(usersService, ability), FeedPresenterContract {

    data class Model(
        val user: User,
        val isRefreshing: Boolean,
        val isLoadingMore: Boolean,
        val isErrored: Boolean = false,
        val chatIndicatorCount: Int = 0
    )

    sealed class Event {
        data class APIPostsRequested(val isRefresh: Boolean) : Event()
        data class FeedBannerDismissed(val banner: FeedBanner) : Event()
        data class PostInteractionRequested(val interaction: Interaction) : Event()
    }

    sealed class Interaction {
        data class Like(val post: Post, val performLike: Boolean) : Interaction()
        data class Delete(val post: Post) : Interaction()
        data class Flag(val post: Post) : Interaction()
        data class Feature(val post: Post) : Interaction()
        data class Subscription(val post: Post, val subscribed: Boolean) : Interaction()
    }

    sealed class Effect

    override val eventSource: PublishRelay<Event> = PublishRelay.create()

    override fun init(): Init<Model, Effect> = TODO("issue 4")

    override fun update(): Update<Model, Event, Effect> = TODO("issue 4")

    override fun router(): ObservableTransformer<Effect, Event> = TODO("issue 4")
}
