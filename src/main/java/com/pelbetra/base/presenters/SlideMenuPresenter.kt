package com.pelbetra.base.presenters

import com.pelbetra.base.contracts.SlideMenuContract
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.User
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.Ability
import javax.inject.Inject

class SlideMenuPresenter @Inject constructor(
    usersService: UsersService,
    ability: Ability
) : HoneycommbPresenter<SlideMenuContract.View>(usersService, ability), SlideMenuContract.Presenter {
    override fun onViewAttached(view: SlideMenuContract.View, userId: String): Unit = TODO("issue 4")
    override fun getCommunity(): Unit = TODO("issue 4")
    override fun getUser(): Unit = TODO("issue 4")
    override fun getGroups(): Unit = TODO("issue 4")
    override fun getMenuItems(): Unit = TODO("issue 4")
    override fun getControlCenterVisibility(): Int = TODO("issue 4")
    override fun getCachedCommunity(): Community = TODO("issue 4")
    override fun getCachedUser(): User = TODO("issue 4")
    override fun logEvent(name: String, metadata: Map<String, Any>?): Unit = TODO("issue 4")
    override fun openRouteWithToken(key: String): Unit = TODO("issue 4")
}
