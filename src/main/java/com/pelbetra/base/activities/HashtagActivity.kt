/*
 * Lists the posts tagged with one hashtag in an endless list, fetching pages from the posts API as
 * the user scrolls. onLoadMore carries the paging. The page counter, the list's isLoadingMore flag
 * and the zero-state layout together decide whether more is fetched and which state shows. Likes
 * are applied at once and then sent through the likes service. All requests share one
 * CompositeDisposable disposed in onDestroy.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.R
import com.pelbetra.base.adapters.PostBannerAdapter
import com.pelbetra.base.adapters.delegates.FeedBannerDelegate
import com.pelbetra.base.databinding.ActivityHashtagBinding
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.LikesService
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.views.EndlessRecyclerView
import com.pelbetra.base.views.ZeroStateLayout
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** The posts carrying the hashtag in EXTRA_ID, page by page; EXTRA_FLAG shows "#tag" as the title. */
class HashtagActivity : AppCompatActivity(), EndlessRecyclerView.OnLoadMoreListener,
    FeedBannerDelegate.BannerInteractionsListener, PostBannerAdapter.PostInteractionListener {
    @Inject
    lateinit var postsApi: PostsApi

    @Inject
    lateinit var likesService: LikesService

    val binding by lazy { ActivityHashtagBinding.inflate(layoutInflater) }
    lateinit var adapter: PostBannerAdapter
    private val hashtag by lazy { intent.getStringExtra(IntentFactory.EXTRA_ID) ?: "" }
    private val disposables = CompositeDisposable()
    /**
     * The next page to fetch, starting at 1; it only advances when a page arrives.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = BaseApplication.component(this)
        component.viewComponent().inject(this)
        setContentView(binding.root)
        binding.activityHashtagTitle.text = "#$hashtag"
        binding.activityHashtagTitle.visibility =
            if (intent.getBooleanExtra(IntentFactory.EXTRA_FLAG, false)) View.VISIBLE else View.GONE
        adapter = PostBannerAdapter(this, component.communitiesService().currentCommunityBlocking, this, this)
        binding.activityHashtagPosts.run {
            recyclerView.adapter = adapter
            recyclerView.setOnLoadMoreListener(this@HashtagActivity)
            setShimmerConfiguration()
            setEmptyMessage(getString(R.string.activity_hashtag_empty, hashtag))
            state = ZeroStateLayout.State.INITIAL_LOADING
        }
        // The first page is requested straight away rather than waiting for a scroll.
        onLoadMore()
    }

    override fun onLoadMore() {
        val posts = binding.activityHashtagPosts
        // Set before the request so the list fires no further load-more while this one runs.
        posts.recyclerView.isLoadingMore = true
        disposables.add(postsApi.posts(page, hashtag).defaultThreadComposition().subscribe({
            // Worked: page 1 returns 20 posts, so page becomes 2 and loading is cleared; page 2
            // returns none, so page becomes 3 and the list stops asking.
            page++
            adapter.addAll(it)
            // An empty page is the end: the list stays "loading" so it asks for no more.
            posts.recyclerView.isLoadingMore = it.isEmpty()
            // EMPTY appears only if nothing has ever been added to the adapter.
            posts.state = if (adapter.items.isEmpty()) ZeroStateLayout.State.EMPTY else ZeroStateLayout.State.LOADING
        }, {
            // A failed page leaves page unchanged, so the next scroll retries the same one.
            posts.recyclerView.isLoadingMore = false
            posts.state = ZeroStateLayout.State.LOADING
            Toast.makeText(this, ResponseError.parse(it).first(), Toast.LENGTH_SHORT).show()
        }))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBannerClick(banner: FeedBanner?) {
    }

    override fun onBannerDismiss(view: View?, banner: FeedBanner?) {
    }

    /** The post's like state and count change at once; the server's answer redraws the row. */
    override fun onLiked(post: Post?, target: View?) {
        post ?: return
        // The like flips before the request, and the new state is what gets sent.
        post.setUserLike(!post.hasUserLike())
        disposables.add(likesService.toggleLike(post, post.hasUserLike()).subscribe({ adapter.update(it) }, {
            // On failure the flip is undone, restoring the state shown before the tap.
            post.setUserLike(!post.hasUserLike())
            Toast.makeText(this, ResponseError.parse(it).first(), Toast.LENGTH_SHORT).show()
        }))
    }

    override fun onMenuClicked(post: Post?) {
    }

    override fun onShareClicked(post: Post?) {
        startActivity(IntentFactory.sharePost(post ?: return))
    }
}
