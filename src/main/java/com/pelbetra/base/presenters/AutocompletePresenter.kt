package com.pelbetra.base.presenters

import com.pelbetra.base.models.User
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.UsersService
import io.reactivex.Observable
import javax.inject.Inject

/** Suggests members for the @mention being typed. */
class AutocompletePresenter @Inject constructor(val usersService: UsersService) {
    /** The members matching the mention (none without one, or when the search fails). */
    fun suggestions(mention: String?): Observable<List<User>> =
        if (mention == null) Observable.just(emptyList())
        else usersService.search(mention).defaultThreadComposition().onErrorReturnItem(emptyList())
}
