/*
 * Declares what FeedPresenter exposes to its screen: the event relay, view attachment, and the
 * three Mobius pieces (init, update and router). All of them are typed with FeedPresenter's own
 * Model, Event and Effect.
 */
package com.pelbetra.base.presenters

import com.jakewharton.rxrelay2.PublishRelay
import com.pelbetra.base.fragments.FeedFragmentContract
import com.spotify.mobius.Init
import com.spotify.mobius.Update
import io.reactivex.ObservableTransformer

interface FeedPresenterContract {
    val eventSource: PublishRelay<FeedPresenter.Event>

    fun onViewAttached(v: FeedFragmentContract)

    fun init(): Init<FeedPresenter.Model, FeedPresenter.Effect>

    fun update(): Update<FeedPresenter.Model, FeedPresenter.Event, FeedPresenter.Effect>

    fun router(): ObservableTransformer<FeedPresenter.Effect, FeedPresenter.Event>
}
