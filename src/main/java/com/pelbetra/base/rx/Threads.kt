package com.pelbetra.base.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io scheduler, results on the main thread. */
fun <T> Observable<T>.defaultThreadComposition(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
