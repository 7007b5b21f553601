package com.pelbetra.base.presenters

import com.pelbetra.base.contracts.UserAboutContract
import com.pelbetra.base.models.Community
import javax.inject.Inject

class UserAboutPresenter @Inject constructor() : BasePresenter<UserAboutContract.View>(), UserAboutContract.Presenter {
    override fun onViewAttached(view: UserAboutContract.View, userId: String?): Unit = TODO("issue 6")
    override fun getCurrentCommunity(): Community = TODO("issue 6")
}
