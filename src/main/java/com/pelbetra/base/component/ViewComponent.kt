/*
 * Screen-level Dagger subcomponent obtained from AppComponent.viewComponent(), so screens get both
 * the app singletons and ViewModule's presenter bindings. Each inject overload fills the @Inject
 * fields of one screen type. A screen calls it from its own setup, as SettingsActivity does before
 * it touches its presenter. The argument's static type picks the overload, so a screen class
 * missing from this list has no overload of its own to call.
 */
package com.pelbetra.base.component

import com.pelbetra.base.activities.CommunityPaywallActivity
import com.pelbetra.base.activities.CreateActivity
import com.pelbetra.base.activities.EditPostActivity
import com.pelbetra.base.activities.GroupActivity
import com.pelbetra.base.activities.GroupPickerActivity
import com.pelbetra.base.activities.HashtagActivity
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.activities.PaymentWallActivity
import com.pelbetra.base.activities.SearchActivity
import com.pelbetra.base.activities.settings.SettingsActivity
import com.pelbetra.base.fragments.FeedFragment
import com.pelbetra.base.fragments.SlideMenuFragment
import com.pelbetra.base.fragments.UserAboutFragment
import dagger.Subcomponent

/** Injects the screens; ViewModule picks each contract's presenter. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    fun inject(activity: CreateActivity)
    fun inject(activity: GroupPickerActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: SettingsActivity)
    fun inject(activity: PaymentWallActivity)
    fun inject(activity: CommunityPaywallActivity)
    fun inject(activity: SearchActivity)
    fun inject(activity: GroupActivity)
    fun inject(activity: HashtagActivity)
    fun inject(activity: EditPostActivity)
    fun inject(fragment: FeedFragment)
    fun inject(fragment: SlideMenuFragment)
    fun inject(fragment: UserAboutFragment)
}
