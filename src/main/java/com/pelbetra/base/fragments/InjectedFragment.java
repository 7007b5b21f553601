/*
 * Republishes each fragment lifecycle callback as a FragmentEvent on a BehaviorSubject, which
 * subscribers read through lifecycle(). When the terminal event is emitted and the injected
 * presenter is a BasePresenter, the presenter's onViewDestroyed runs. The view component is
 * created lazily from the app component and then cached. The current user and community are read
 * directly from the app component's services.
 */
package com.pelbetra.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbetra.base.BaseApplication;
import com.pelbetra.base.component.AppComponent;
import com.pelbetra.base.component.ViewComponent;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.presenters.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

/**
 * A fragment whose presenter is injected through the view component. The presenter's
 * subscriptions end at the terminal event.
 */
public abstract class InjectedFragment<P> extends Fragment {
    @Inject
    protected P presenter;

    /**
     * A BehaviorSubject replays the latest event, so a late subscriber learns the fragment's
     * current stage at once.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private ViewComponent viewComponent;

    public Observable<FragmentEvent> lifecycle() {
        // hide() stops callers from casting back to the subject and pushing events of their own.
        return lifecycleSubject.hide();
    }

    /**
     * Subclasses whose presenter outlives the view can return a later event such as DESTROY here.
     */
    protected FragmentEvent getTerminalEvent() {
        return FragmentEvent.DESTROY_VIEW;
    }

    protected AppComponent getAppComponent() {
        return BaseApplication.component(requireContext());
    }

    /**
     * The first call needs an attached fragment, because requireContext throws otherwise; later
     * calls reuse the cached component.
     */
    public ViewComponent getViewComponent() {
        if (viewComponent == null) {
            viewComponent = getAppComponent().viewComponent();
        }
        return viewComponent;
    }

    public User getCurrentUser() {
        return getAppComponent().usersService().getCurrentUserBlocking();
    }

    public Community getCurrentCommunity() {
        return getAppComponent().communitiesService().getCurrentCommunityBlocking();
    }

    /**
     * The event is emitted before the presenter is torn down, so subscribers see DESTROY_VIEW
     * first.
     */
    private void emit(FragmentEvent event) {
        lifecycleSubject.onNext(event);
        if (event == getTerminalEvent() && presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onViewDestroyed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setup events are emitted after super, so subscribers react to a fragment that has
        // finished that stage.
        emit(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emit(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emit(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        emit(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        emit(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, so subscribers can unbind while the fragment
        // and its view are still in the earlier state.
        emit(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        emit(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        emit(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        emit(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        emit(FragmentEvent.DETACH);
        super.onDetach();
    }
}
