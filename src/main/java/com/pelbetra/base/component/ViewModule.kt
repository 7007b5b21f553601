/*
 * Binds each presenter contract to its implementation, so a screen asks for the contract type and
 * Dagger builds the concrete presenter, which it must be able to construct. @Binds methods are
 * abstract, which is why this module is an interface. No scope is set on these bindings.
 */
package com.pelbetra.base.component

import com.pelbetra.base.contracts.CreateContract
import com.pelbetra.base.contracts.SlideMenuContract
import com.pelbetra.base.contracts.UserAboutContract
import com.pelbetra.base.presenters.CreatePresenter
import com.pelbetra.base.presenters.FeedPresenter
import com.pelbetra.base.presenters.FeedPresenterContract
import com.pelbetra.base.presenters.GroupPickerPresenter
import com.pelbetra.base.presenters.GroupPickerPresenterContract
import com.pelbetra.base.presenters.SlideMenuPresenter
import com.pelbetra.base.presenters.UserAboutPresenter
import com.pelbetra.base.presenters.settings.SettingsPresenter
import com.pelbetra.base.presenters.settings.SettingsPresenterContract
import dagger.Binds
import dagger.Module

@Module
interface ViewModule {
    @Binds
    fun create(presenter: CreatePresenter): CreateContract.Presenter

    @Binds
    fun feed(presenter: FeedPresenter): FeedPresenterContract

    @Binds
    fun groupPicker(presenter: GroupPickerPresenter): GroupPickerPresenterContract

    @Binds
    fun slideMenu(presenter: SlideMenuPresenter): SlideMenuContract.Presenter

    @Binds
    fun userAbout(presenter: UserAboutPresenter): UserAboutContract.Presenter

    @Binds
    fun settings(presenter: SettingsPresenter): SettingsPresenterContract
}
