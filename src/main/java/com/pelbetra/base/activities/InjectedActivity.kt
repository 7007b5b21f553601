/*
 * Base activity that exposes the Dagger components, the current community and user, and a
 * lifecycle event stream to its subclasses. Each subclass injects its presenter itself through
 * viewComponent. This class emits the lifecycle events, applies an ActivityTransitioner's enter
 * and exit animations, disposes what addDisposable collects, and on destroy tells a BasePresenter
 * its view is gone.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.component.AppComponent
import com.pelbetra.base.component.ViewComponent
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.User
import com.pelbetra.base.presenters.BasePresenter
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/** An activity whose presenter is injected through the view component. */
abstract class InjectedActivity<P : Any> : AppCompatActivity() {
    @Inject
    lateinit var presenter: P

    val appComponent: AppComponent
        get() = BaseApplication.component(this)

    /**
     * Lazy, so each activity asks the app component for its view component once.
     */
    val viewComponent: ViewComponent by lazy { appComponent.viewComponent() }

    /**
     * Like currentUser below, a blocking read made on every access.
     */
    val currentCommunity: Community
        get() = appComponent.communitiesService().currentCommunityBlocking

    val currentUser: User
        get() = appComponent.usersService().currentUserBlocking

    /**
     * A BehaviorSubject, so a late subscriber first receives the latest event.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    private val disposables = CompositeDisposable()

    /**
     * hide() keeps callers from pushing events into the subject.
     */
    fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showToast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    fun showToast(text: String?) = Toast.makeText(this, text ?: "", Toast.LENGTH_SHORT).show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this as? ActivityTransitioner)?.onTransitionIn()?.let { overridePendingTransition(it.first, it.second) }
        lifecycleSubject.onNext(ActivityEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        // Closing events go out before super and opening events after, so observers see each
        // closing event before the system callback runs.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun finish() {
        super.finish()
        (this as? ActivityTransitioner)?.onTransitionOut()?.let { overridePendingTransition(it.first, it.second) }
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        disposables.dispose()
        // Guarded because a subclass may leave onCreate before injecting, as MainActivity does
        // without a session.
        if (this::presenter.isInitialized) (presenter as? BasePresenter<*>)?.onViewDestroyed()
        super.onDestroy()
    }
}
