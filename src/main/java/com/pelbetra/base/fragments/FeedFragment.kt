/*
 * Hosts the community post feed: a Fragment whose view model comes from a Mobius loop built on the
 * injected presenter, and whose list is a PostBannerAdapter that the presenter fills through the
 * FeedFragmentContract callbacks. User input goes the other way. Swipe-refresh, load-more, banner
 * and post menu actions are pushed as events into presenter.eventSource, which the loop reads.
 * Each new model is rendered in connectViews, which sets the refresh spinner, the message count
 * and the zero-state. The loop is connected and started in onViewCreated and stopped and
 * disconnected in onDestroyView. The adapter is created in setUpFeed and must exist before list
 * updates or zero-state changes take effect.
 */
package com.pelbetra.base.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.pelbetra.base.R
import com.pelbetra.base.adapters.PostBannerAdapter
import com.pelbetra.base.adapters.delegates.FeedBannerDelegate
import com.pelbetra.base.databinding.FragmentFeedBinding
import com.pelbetra.base.extensions.PostMenuExtension
import com.pelbetra.base.listeners.DrawerListener
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post
import com.pelbetra.base.presenters.FeedPresenter
import com.pelbetra.base.presenters.FeedPresenterContract
import com.pelbetra.base.utils.AndroidUtils
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.utils.UrlUtils
import com.pelbetra.base.views.EndlessRecyclerView
import com.pelbetra.base.views.ZeroStateLayout
import com.spotify.mobius.MobiusLoop
import com.spotify.mobius.android.AndroidLogger
import com.spotify.mobius.android.MobiusAndroid
import com.spotify.mobius.rx2.RxConnectables
import com.spotify.mobius.rx2.RxEventSources
import com.spotify.mobius.rx2.RxMobius
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Acts as the view contract for the presenter and as the listener for banners, paging,
 * pull-to-refresh and the post menu.
 */
class FeedFragment : InjectedInteractionFragment<FeedPresenterContract>(),
    FeedFragmentContract,
    FeedBannerDelegate.BannerInteractionsListener,
    EndlessRecyclerView.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    PostMenuExtension.OnMenuClickListener {
    companion object {
        const val TAG = "FeedFragment"
        fun newInstance(): FeedFragment = FeedFragment()
    }

    /**
     * The loop takes its update and effect handling from the presenter, reads events from
     * presenter.eventSource, and starts from a model holding the current user and the two flags
     * given here.
     */
    val loop: MobiusLoop.Controller<FeedPresenter.Model, FeedPresenter.Event> by lazy {
        MobiusAndroid.controller(
            RxMobius.loop(presenter.update(), presenter.router())
                .eventSource(RxEventSources.fromObservables(presenter.eventSource))
                .logger(AndroidLogger.tag(TAG)),
            FeedPresenter.Model(getCurrentUser(), false, true),
            presenter.init()
        )
    }

    /**
     * This is null when the host activity does not implement DrawerListener, and the toolbar
     * buttons then do nothing on click.
     */
    val drawerListener by lazy { activity as? DrawerListener }

    lateinit var binding: FragmentFeedBinding

    /**
     * This stays null until setUpFeed runs. Every callback reaches it with ?., so updates that
     * arrive earlier are dropped.
     */
    var adapter: PostBannerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached to the container here because the fragment manager attaches the
        // returned root itself.
        binding = FragmentFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before the first use of presenter, which includes the lazy loop
        // touched below. It runs once: the loop keeps the presenter it was built with.
        if (presenter == null) viewComponent.inject(this)
        presenter.onViewAttached(this)
        // The adapter must exist before the loop connects, because connectViews leaves the
        // zero-state alone while the adapter is null.
        setUpFeed()
        setUpNav()
        // Mobius needs the loop connected before start. The loop is lazy and outlives the view:
        // onDestroyView stops and disconnects it, and a new view connects and starts it again.
        loop.connect(RxConnectables.fromTransformer(this::connectViews))
        if (!loop.isRunning)
            loop.start()
    }

    override fun onDestroyView() {
        // Stopping and disconnecting only happen while the loop is running, so a loop that never
        // started is left alone.
        if (loop.isRunning) {
            loop.stop()
            loop.disconnect()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // When onDestroyView has already stopped the loop, isRunning is false and this block is
        // skipped.
        if (loop.isRunning) {
            loop.stop()
            loop.disconnect()
        }
        super.onDestroy()
    }

    /**
     * Renders each model on the views and sends no events back, since input reaches the loop
     * through presenter.eventSource instead.
     */
    fun connectViews(
        models: Observable<FeedPresenter.Model>
    ): Observable<FeedPresenter.Event> {
        val disposables = CompositeDisposable()

        disposables.add(
            models.subscribe { model ->
                binding.fragmentFeedSwipeRefresh.isRefreshing = model.isRefreshing
                // The unread chat count is drawn on the right toolbar button on every model, even
                // when that button is invisible.
                binding.fragmentFeedToolbarBtnRight.drawMessagesCount(model.chatIndicatorCount)

                binding.fragmentFeedZeroStateLayout.run {
                    recyclerView.isLoadingMore = model.isLoadingMore
                    // State is left untouched until the adapter exists
                    val items = this@FeedFragment.adapter?.items
                    // A non-empty list always selects LOADING, whatever the error flag says. An
                    // empty list selects ERROR when the model is errored and EMPTY otherwise, so
                    // with zero items and isErrored true the user sees the error layout.
                    if (items != null) {
                        if (items.isNotEmpty())
                            state = ZeroStateLayout.State.LOADING
                        else if (model.isErrored)
                            state = ZeroStateLayout.State.ERROR
                        else
                            state = ZeroStateLayout.State.EMPTY
                    }
                }
            }
        )

        // The returned stream emits nothing. Disposing it when the loop disconnects also disposes
        // the model subscription, so a destroyed view is not rendered again.
        return Observable.empty<FeedPresenter.Event>().doOnDispose {
            disposables.dispose()
        }
    }

    fun scrollToTop() {
        binding.fragmentFeedZeroStateLayout.recyclerView.smoothToTop()
    }

    override fun bannerLoaded(banner: FeedBanner) {
        // Each contract callback hops to the UI thread before touching the adapter. When the
        // fragment has no activity, the runnable is never posted and the update is lost.
        activity?.runOnUiThread {
            adapter?.banner = banner
            // After a banner arrives, the list scrolls back to position 0.
            binding.fragmentFeedZeroStateLayout.recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun bannerDismissed() {
        activity?.runOnUiThread {
            // Clearing the banner only happens here, after the presenter handles the dismiss event
            // sent from onBannerDismiss.
            adapter?.banner = null
        }
    }

    override fun insertPost(post: Post, index: Int) {
        activity?.runOnUiThread {
            adapter?.add(index, post)
        }
    }

    override fun insertPosts(posts: List<Post>, isRefresh: Boolean) {
        activity?.runOnUiThread {
            if (isRefresh)
                // On a refresh, clearing and refilling the list is handed to smoothToTop as a
                // block rather than done at once. Pages that are not refreshes are appended
                // directly.
                binding.fragmentFeedZeroStateLayout.recyclerView.smoothToTop {
                    adapter?.clear()
                    adapter?.addAll(posts)
                }
            else
                adapter?.addAll(posts)
        }
    }

    override fun updatePost(post: Post) {
        activity?.runOnUiThread {
            adapter?.update(post)
        }
    }

    override fun updatePosts(posts: List<Post>) {
        activity?.runOnUiThread {
            adapter?.updateAll(posts)
        }
    }

    override fun removePost(post: Post) {
        activity?.runOnUiThread {
            adapter?.remove(post)
        }
    }

    /* --------------------------------------------------------------------------------------------\
    |*- Action Listener Interfaces ---------------------------------------------------------------|
    \-------------------------------------------------------------------------------------------- */

    override fun onBannerClick(banner: FeedBanner?) {
        // The property is copied to a local so the null check smart-casts it. A tap with no
        // context or no banner does nothing.
        val context = context
        if (context == null || banner == null)
            return
        UrlUtils.openUrl(context, banner.url)
    }

    override fun onBannerDismiss(view: View?, banner: FeedBanner?) {
        if (banner == null)
            return
        // The banner is not removed here. Only the event goes to the presenter, which later calls
        // bannerDismissed.
        presenter.eventSource.accept(FeedPresenter.Event.FeedBannerDismissed(banner))
    }

    override fun onLoadMore() {
        // The loading footer shows at once, and the next model's isLoadingMore then overwrites it.
        binding.fragmentFeedZeroStateLayout.recyclerView.isLoadingMore = true
        // The false argument marks a next-page request. onRefresh sends true, matching the
        // isRefresh flag that insertPosts later receives.
        presenter.eventSource.accept(FeedPresenter.Event.APIPostsRequested(false))
    }

    override fun onRefresh() {
        binding.fragmentFeedSwipeRefresh.isRefreshing = true
        presenter.eventSource.accept(FeedPresenter.Event.APIPostsRequested(true))
    }

    override fun onLiked(post: Post?, target: View?) {
        if (post != null)
            // The requested like state is the inverse of the current one, so tapping an already
            // liked post asks for an unlike.
            presenter.eventSource.accept(
                FeedPresenter.Event.PostInteractionRequested(
                    FeedPresenter.Interaction.Like(post, !post.hasUserLike())
                )
            )
        // The parent handler runs even when post is null.
        super.onLiked(post, target)
    }

    override fun onMenuClicked(post: Post?) {
        val context = context
        if (context == null || post == null)
            return
        // The menu reports the chosen action back through this fragment's on*Post callbacks.
        PostMenuExtension.showPostMenu(
            context,
            post,
            getCurrentUser(),
            getCurrentCommunity(),
            this
        ).show()
    }

    override fun onDeletePost(post: Post?) {
        if (post != null)
            presenter.eventSource.accept(
                FeedPresenter.Event.PostInteractionRequested(
                    FeedPresenter.Interaction.Delete(post)
                )
            )
    }

    override fun onEditPost(post: Post?) {
        // This call does not check context or post for null before building the intent.
        startActivity(IntentFactory.editPost(context, post))
    }

    override fun onSharePost(post: Post?) {
        // Sharing reuses the interaction fragment's share handler, the same one the post's share
        // button uses.
        onShareClicked(post)
    }

    override fun onFlagPost(post: Post?) {
        if (post != null)
            presenter.eventSource.accept(
                FeedPresenter.Event.PostInteractionRequested(
                    FeedPresenter.Interaction.Flag(post)
                )
            )
    }

    override fun onReconnectLive(post: Post?) {
        val context = context
        if (context == null || post == null)
            return
        startActivity(IntentFactory.liveStreamer(context, post.id, ""))
    }

    override fun onToggleFeaturePost(post: Post?) {
        if (post != null)
            presenter.eventSource.accept(
                FeedPresenter.Event.PostInteractionRequested(
                    FeedPresenter.Interaction.Feature(post)
                )
            )
    }

    override fun onChangePostSubscription(post: Post?, subscribed: Boolean) {
        if (post != null)
            presenter.eventSource.accept(
                FeedPresenter.Event.PostInteractionRequested(
                    FeedPresenter.Interaction.Subscription(post, subscribed)
                )
            )
    }


    /* --------------------------------------------------------------------------------------------\
    |*- View Setup -------------------------------------------------------------------------------|
    \-------------------------------------------------------------------------------------------- */

    private fun setUpFeed() {
        // The fragment is passed twice, once for each listener role the adapter takes.
        adapter = PostBannerAdapter(context, getCurrentCommunity(), this, this)
        binding.fragmentFeedSwipeRefresh.run {
            setOnRefreshListener(this@FeedFragment)
            isRefreshing = false
        }
        binding.fragmentFeedZeroStateLayout.run {
            recyclerView.run {
                this.adapter = this@FeedFragment.adapter
                setOnLoadMoreListener(this@FeedFragment)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
            setShimmerConfiguration()
            // This initial state stays until the first model arrives after the adapter exists.
            state = ZeroStateLayout.State.INITIAL_LOADING
            // The empty message is filled with the community's localized words for group and
            // member.
            setEmptyMessage(
                getString(
                    R.string.fragment_feed_content_empty,
                    getCurrentCommunity().getTranslation(
                        "group",
                        AndroidUtils.getLocale(context)
                    ),
                    getCurrentCommunity().getTranslation(
                        "member",
                        AndroidUtils.getLocale(context)
                    )
                )
            )
        }
    }

    private fun setUpNav() {
        binding.fragmentFeedToolbarLogo.run {
            // When there is no asset or no standard resolution, the value falls back to an empty
            // string, and the launcher icon is shown.
            val logo =
                getCurrentCommunity().getAsset("navigation_bar_image")?.standardResolution
                    ?: ""
            if (logo.isEmpty()) {
                setImageResource(R.mipmap.ic_launcher)
            } else {
                Glide.with(this@FeedFragment).load(logo).into(this)
            }
        }

        binding.fragmentFeedToolbarBtnLeft.run {
            setImageResource(R.drawable.ic_burger_staggered)
            // The left button opens the start drawer, and the right button opens the end drawer.
            setOnClickListener { drawerListener?.drawerVisibility(true, Gravity.START) }
        }

        binding.fragmentFeedToolbarBtnRight.run {
            if (getCurrentCommunity().directMessagingEnabled()) {
                visibility = View.VISIBLE
                setImage(R.drawable.ic_dm_clear)
                setOnClickListener { drawerListener?.drawerVisibility(true, Gravity.END) }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does
                // not shift.
                visibility = View.INVISIBLE
            }
        }
    }
}
