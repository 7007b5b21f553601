/*
 * Runs a Mobius loop that lists the user's groups with the launch group selected, and returns the
 * chosen group id as the activity result. Models from the loop are drawn into the adapter by
 * connectViews. Taps go the other way, as GroupPicked events pushed into the presenter's
 * eventSource, which the loop reads. setResult from the view contract stores a pick, and close
 * restores the launch group. Because the result is written ahead of time, Save and Back only need
 * to finish.
 */
package com.pelbetra.base.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelbetra.base.adapters.GroupPickerAdapter
import com.pelbetra.base.databinding.ActivityGroupPickerBinding
import com.pelbetra.base.models.Group
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.presenters.GroupPickerPresenter
import com.pelbetra.base.presenters.GroupPickerPresenterContract
import com.pelbetra.base.utils.IntentFactory
import com.spotify.mobius.MobiusLoop
import com.spotify.mobius.android.AndroidLogger
import com.spotify.mobius.android.MobiusAndroid
import com.spotify.mobius.rx2.RxConnectables
import com.spotify.mobius.rx2.RxEventSources
import com.spotify.mobius.rx2.RxMobius
import io.reactivex.Observable

/** Picks the group to post in: my groups, the launch group checked; Save returns the pick as `group_id`. */
class GroupPickerActivity : InjectedActivity<GroupPickerPresenterContract>(), GroupPickerViewContract, GroupPickerAdapter.Listener {
    companion object {
        private const val TAG = "GroupPickerActivity"
    }

    val binding by lazy { ActivityGroupPickerBinding.inflate(layoutInflater) }

    private val launchId by lazy { intent.getStringExtra(IntentFactory.EXTRA_GROUP_ID) }

    /**
     * Lazy because it needs the injected presenter; it is first touched in onCreate, after inject.
     */
    val loop: MobiusLoop.Controller<GroupPickerPresenter.Model, GroupPickerPresenter.Event> by lazy {
        MobiusAndroid.controller(
            RxMobius.loop(presenter.update(), presenter.router())
                .eventSource(RxEventSources.fromObservables(presenter.eventSource))
                .logger(AndroidLogger.tag(TAG)),
            GroupPickerPresenter.Model(),
            presenter.init(currentUser.id, launchId)
        )
    }

    val adapter by lazy { GroupPickerAdapter(this, currentCommunity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewComponent.inject(this)
        presenter.onViewAttached(this)
        // Leaving without Save (close, Back) keeps the launch group.
        result(launchId)
        adapter.listener = this
        binding.activityGroupPickerRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.activityGroupPickerRecyclerView.adapter = adapter
        // Save sets nothing itself; it relies on the result the last setResult call stored.
        binding.activityGroupPickerSave.setOnClickListener { finish() }
        loop.connect(RxConnectables.fromTransformer(this::connectViews))
        loop.start()
    }

    override fun onDestroy() {
        if (loop.isRunning) {
            // Stop comes before disconnect, the order the Mobius controller requires.
            loop.stop()
            loop.disconnect()
        }
        super.onDestroy()
    }

    fun connectViews(models: Observable<GroupPickerPresenter.Model>): Observable<GroupPickerPresenter.Event> {
        val disposable = models.subscribe { model ->
            adapter.selectedId = model.selectedId
            adapter.items.clear()
            adapter.addAll(model.groups)
        }
        // The view sends no events through this connection, hence never(); disposing it ends the
        // model subscription.
        return Observable.never<GroupPickerPresenter.Event>().doOnDispose { disposable.dispose() }
    }

    private fun result(groupId: String?) = setResult(RESULT_OK, Intent().putExtra(IntentFactory.EXTRA_GROUP_ID, groupId))

    /**
     * A null group stores a null group_id extra.
     */
    override fun setResult(group: Group?) = result(group?.id)

    override fun onError(error: Throwable) {
        // Errors may arrive off the main thread, so the toast is posted to it.
        runOnUiThread { showToast(ResponseError.parse(error).first()) }
    }

    override fun close() {
        // Resets the result to the launch group, undoing any stored pick.
        result(launchId)
        finish()
    }

    override fun onBackPressed() = close()

    override fun selectionChanged(group: Group) = presenter.eventSource.accept(GroupPickerPresenter.Event.GroupPicked(group))
}
