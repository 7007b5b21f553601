/*
 * Searches members or groups, depending on the tab named in the launch intent, and lists the
 * matches in one adapter. Every text change cancels the running request and starts a new one,
 * whose result replaces the whole list; an empty query runs once at start. ResultsAdapter binds
 * users and groups into the same rounded row and opens the profile or the group on tap.
 */
package com.pelbetra.base.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.R
import com.pelbetra.base.adapters.BaseRecyclerAdapter
import com.pelbetra.base.databinding.ActivitySearchBinding
import com.pelbetra.base.models.Group
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.models.User
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.views.RoundedSelectionViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/** Members or groups (the tab in EXTRA_FLAG) matching the query; a tap opens the profile or the group. */
class SearchActivity : AppCompatActivity() {
    enum class Tab { MEMBER, GROUP }

    @Inject
    lateinit var usersService: UsersService

    @Inject
    lateinit var groupsService: GroupsService

    val binding by lazy { ActivitySearchBinding.inflate(layoutInflater) }
    val adapter = ResultsAdapter()
    /**
     * EXTRA_FLAG must hold a Tab name: without it the tab is MEMBER, and any other text makes
     * valueOf throw.
     */
    private val tab by lazy { Tab.valueOf(intent.getStringExtra(IntentFactory.EXTRA_FLAG) ?: Tab.MEMBER.name) }
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.component(this).viewComponent().inject(this)
        setContentView(binding.root)
        binding.activitySearchQuery.setHint(if (tab == Tab.MEMBER) R.string.activity_search_members else R.string.activity_search_groups)
        binding.activitySearchList.layoutManager = LinearLayoutManager(this)
        binding.activitySearchList.adapter = adapter
        binding.activitySearchQuery.doAfterTextChanged { search(it.toString()) }
        search("")
    }

    private fun search(query: String) {
        // Disposing the previous request first keeps a slower, older answer from overwriting the
        // newest one.
        request?.dispose()
        request = if (tab == Tab.MEMBER) show(usersService.search(query)) else show(groupsService.search(query))
    }

    /**
     * Generic so both services' lists go through one path; each result clears the adapter before
     * adding.
     */
    private fun <T : Any> show(results: Observable<List<T>>) = results.defaultThreadComposition().subscribe({
        adapter.clear()
        adapter.addAll(it)
    }, { Toast.makeText(this, ResponseError.parse(it).first(), Toast.LENGTH_SHORT).show() })

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    inner class ResultsAdapter : BaseRecyclerAdapter<Any>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RoundedSelectionViewHolder.inflate(parent).apply { binding.selection.visibility = View.GONE }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as RoundedSelectionViewHolder
            // Rows are bound by item type, since one list holds either kind.
            when (val item = items[position]) {
                is User -> {
                    holder.setTitle(item.namedDisplay)
                    holder.setSubtitle(item.usernameDisplay)
                    holder.setIcon(item.squareIcon)
                    // Users get a fixed light gray; groups below use their own color.
                    holder.setColor(Color.LTGRAY)
                    holder.setClickListener { startActivity(IntentFactory.user(this@SearchActivity, item.id)) }
                }
                is Group -> {
                    holder.setTitle(item.name)
                    // Set to null explicitly, as the row may be recycled from a user that had a
                    // subtitle.
                    holder.setSubtitle(null)
                    holder.setIcon(item.icon?.square)
                    holder.setColor(item.color)
                    // The group object travels with its id, whereas for a user only the id is
                    // passed.
                    holder.setClickListener { startActivity(IntentFactory.group(this@SearchActivity, item.id, item)) }
                }
            }
        }
    }
}
