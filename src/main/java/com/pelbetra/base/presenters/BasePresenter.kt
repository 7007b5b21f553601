package com.pelbetra.base.presenters

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A presenter drives one view; its subscriptions end when the view goes away. */
abstract class BasePresenter<V : Any> {
    lateinit var view: V

    private val disposables = CompositeDisposable()

    open fun onViewAttached(v: V) {
        view = v
    }

    /** Disposes the running subscriptions; the presenter can start new ones afterwards. */
    open fun onViewDestroyed() {
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
