/*
 * Declares what a group picker presenter offers its screen: a replaceable event relay, view
 * attachment, and the Mobius init, update and router. init takes a member id and an optional group
 * id.
 */
package com.pelbetra.base.presenters

import com.jakewharton.rxrelay2.PublishRelay
import com.pelbetra.base.activities.GroupPickerViewContract
import com.spotify.mobius.Init
import com.spotify.mobius.Update
import io.reactivex.ObservableTransformer

interface GroupPickerPresenterContract {
    var eventSource: PublishRelay<GroupPickerPresenter.Event>

    fun onViewAttached(view: GroupPickerViewContract)

    fun init(userId: String, groupId: String?): Init<GroupPickerPresenter.Model, GroupPickerPresenter.Effect>

    fun router(): ObservableTransformer<GroupPickerPresenter.Effect, GroupPickerPresenter.Event>

    fun update(): Update<GroupPickerPresenter.Model, GroupPickerPresenter.Event, GroupPickerPresenter.Effect>
}
