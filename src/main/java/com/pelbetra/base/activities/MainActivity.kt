/*
 * Hosts the signed-in home screen: a feed fragment, a slide menu fragment in the start drawer, and
 * a direct-message member list in the end drawer. onCreate first checks for a token, a cached user
 * and a current community, and otherwise hands over to sign-in. It then attaches the presenter,
 * fragments, compose button and member list, runs the first showable modal and may open the
 * payment wall. The adapter reports picks back through the listener methods, and drawer requests
 * pass through drawerVisibility, which gates the end drawer.
 */
package com.pelbetra.base.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelbetra.base.R
import com.pelbetra.base.adapters.UserPickerSheetAdapter
import com.pelbetra.base.databinding.ActivityMainBinding
import com.pelbetra.base.databinding.ViewHoneyActionBinding
import com.pelbetra.base.fragments.FeedFragment
import com.pelbetra.base.fragments.SlideMenuFragment
import com.pelbetra.base.listeners.DrawerListener
import com.pelbetra.base.modals.CommunityMembershipModal
import com.pelbetra.base.modals.Modal
import com.pelbetra.base.models.User
import com.pelbetra.base.presenters.MainPresenter
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.utils.PaywallUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The main screen: the feed, the slide menu in the START drawer and the DM recipient picker in
 * the END drawer. Without a session it opens the sign-in stand-in.
 */
class MainActivity : HoneycommbActivity<MainPresenter>(), SlideMenuFragment.SlideMenuListener, DrawerListener,
    UserPickerSheetAdapter.InteractionListener {
    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    lateinit var slideMenuFragment: SlideMenuFragment

    var userPickerAdapter: UserPickerSheetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (appComponent.preferences().token.isNullOrEmpty() || appComponent.usersService().cachedUser == null ||
            !appComponent.communitiesService().hasCurrentCommunity()) {
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
            // Returning here skips injection, so presenter stays uninitialized for this instance.
            return
        }
        setContentView(binding.root)
        viewComponent.inject(this)
        presenter.onViewAttached(this)

        slideMenuFragment = SlideMenuFragment.newInstance(currentUser.id)
        // commitNow runs the transaction at once rather than scheduling it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_main_feed, FeedFragment.newInstance(), FeedFragment.TAG)
            .replace(R.id.activity_main_slide_menu, slideMenuFragment)
            .commitNow()
        binding.activityMainDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Only the slide menu drawer shows tips; the end drawer is ignored here.
                if (drawerView == binding.activityMainSlideMenu) slideMenuFragment.showTips()
            }
        })
        setUpCompose()
        setUpDirectMessages()

        runModals(listOf(CommunityMembershipModal(this)))
        if (PaywallUtils.shouldShowPaymentWall(appComponent)) {
            // Opened on top of the main screen, which is not finished.
            startActivity(Intent(this, PaymentWallActivity::class.java))
        }
    }

    /** Shows the first modal that can show. */
    private fun runModals(modals: List<Modal>) {
        // concat subscribes to each canShow in list order, and firstElement stops at the first
        // pair whose flag is true, so later modals are never asked. Example: with A answering
        // false and B true, only B shows; if none answers true, nothing shows. The subscription is
        // disposed with the activity.
        addDisposable(Observable.concat(modals.map { it.canShow() })
            .filter { it.second }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it.first.show() })
    }

    /** The compose button asks for the post type, then opens the create screen. */
    private fun setUpCompose() {
        // Inflated straight into the compose container, with attach set to true.
        val compose = ViewHoneyActionBinding.inflate(layoutInflater, binding.activityMainCompose, true)
        compose.viewHoneyActionTitle.setText(R.string.activity_main_compose)
        compose.viewHoneyActionTitle.setOnClickListener {
            // The tapped item's index in the post-types array is what CreateActivity receives.
            AlertDialog.Builder(this).setItems(R.array.activity_main_post_types) { _, type ->
                startActivity(Intent(this, CreateActivity::class.java).putExtra(CreateActivity.EXTRA_POST_TYPE, type))
            }.show()
        }
    }

    private fun setUpDirectMessages() {
        binding.activityMainDmTitle.setText(R.string.activity_main_dm_title)
        binding.activityMainDmList.layoutManager = LinearLayoutManager(this)
        val adapter = UserPickerSheetAdapter(this, presenter.presenceClient, currentCommunity, currentUser, this)
        binding.activityMainDmList.adapter = adapter
        userPickerAdapter = adapter
        presenter.loadMembers()
    }

    fun onMembersLoaded(users: List<User>) {
        val me = currentUser.id
        userPickerAdapter?.run {
            clear()
            // The signed-in user is left out, so they can't pick themselves.
            addAll(users.filter { it.id != me })
        }
    }

    /** The END drawer (direct messages) opens only for members with DM access; the others see the wall. */
    override fun drawerVisibility(open: Boolean, gravity: Int) {
        // Only opening the end drawer is gated; closing it and either action on the start drawer
        // go straight through.
        if (open && gravity == Gravity.END && !PaywallUtils.canAccessDMs(presenter, currentCommunity)) {
            startActivity(Intent(this, PaymentWallActivity::class.java))
            return
        }
        if (open) binding.activityMainDrawer.openDrawer(gravity) else binding.activityMainDrawer.closeDrawer(gravity)
    }

    override fun onProfileClicked() {
        startActivity(IntentFactory.user(this, currentUser.id))
    }

    override fun onUserPicked(user: User) {
    }

    override fun onUserUnpicked(user: User) {
    }

    override fun onSelectionUpdated() {
        // Example: 0 picked users restore the plain title, and 3 fill the selected string with 3.
        // A null adapter counts as 0.
        val count = userPickerAdapter?.pickedUserIds?.size ?: 0
        binding.activityMainDmTitle.text =
            if (count == 0) getString(R.string.activity_main_dm_title) else getString(R.string.activity_main_dm_selected, count)
    }
}
