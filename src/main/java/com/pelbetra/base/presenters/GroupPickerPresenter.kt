/*
 * Runs a Mobius loop for picking a group. init marks the launch group as selected and requests the
 * groups, the router runs the effects, and update folds events into the model. Loading first emits
 * the user's cached groups from the DataStore, then fetches the list from the service, writes it
 * back to the store, and emits it again. Picking the group that is already selected clears the
 * selection and reports null, while picking another group selects it. Each pick's result reaches
 * the view through setResult.
 */
package com.pelbetra.base.presenters

import com.jakewharton.rxrelay2.PublishRelay
import com.pelbetra.base.activities.GroupPickerViewContract
import com.pelbetra.base.models.Group
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.utils.DataStore
import com.pelbetra.base.utils.Reducers
import com.pelbetra.base.utils.Selectors
import com.spotify.mobius.First
import com.spotify.mobius.Init
import com.spotify.mobius.Next
import com.spotify.mobius.Update
import com.spotify.mobius.rx2.RxMobius

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer

import javax.inject.Inject

class GroupPickerPresenter @Inject constructor(
    val groupsService: GroupsService,
    val dataStore: DataStore)
  : GroupPickerPresenterContract, BasePresenter<GroupPickerViewContract>() {

  sealed class Event {
    data class GroupsLoaded(
        val groups : List<Group>) : Event()

    data class GroupPicked(
        val group : Group?) : Event()
  }

  sealed class Effect {
    data class LoadGroups(
      val userId: String): Effect()

    data class SetResult(
        val group: Group?) : Effect()
  }

  /**
   * The fields are var, but init and update only change copies, so the model passed in stays
   * unchanged.
   */
  data class Model(
    var groups: List<Group> = listOf(),
    var launchId: String? = null,
    var selectedId: String? = null);

  /**
   * The view pushes picks here. A PublishRelay never terminates, and it drops any event sent while
   * nothing is subscribed.
   */
  override var eventSource: PublishRelay<Event> = PublishRelay.create();

  override fun onViewAttached(view: GroupPickerViewContract) {
    super.onViewAttached(view);
  }

  override fun init(
    userId: String,
    groupId: String?):
      Init<Model, Effect> {
    return Init { model ->
      val newModel = model.copy();
      newModel.launchId = groupId;
      // Both ids start at the launch group, so picking that same group first deselects it.
      newModel.selectedId = groupId;
      First.first(
          newModel,
          setOf(Effect.LoadGroups(userId)));
    }
  }

  /**
   * Dispatches by effect class. LoadGroups goes to a transformer that emits events, and SetResult
   * goes to a consumer that emits none.
   */
  override fun router(): ObservableTransformer<Effect, Event> =
      RxMobius.subtypeEffectHandler<Effect, Event>()
          .addTransformer(Effect.LoadGroups::class.java, loadGroups())
          .addConsumer(Effect.SetResult::class.java, setResult())
          .build();

  fun loadGroups(): ObservableTransformer<Effect.LoadGroups, Event> {
    return ObservableTransformer { effectObservable ->
      effectObservable
          .flatMap { effect ->
            Observable
                .create<Event> { emitter ->
                  val userId = effect.userId;

                  // Emit the cached groups first, then refresh them from the service.
                  val groupIds = Selectors.getMyGroups(dataStore, userId);
                  // filterNotNull drops ids whose group is not in the store, so this first
                  // emission can be shorter than the id list, or empty.
                  val groups = Selectors
                      .getGroups(dataStore, groupIds)
                      .filterNotNull();

                  emitter.onNext(Event.GroupsLoaded(groups));

                  // Binding the service subscription to the emitter cancels the fetch when the
                  // loop disposes this effect.
                  emitter.setDisposable(
                      groupsService
                          .listMyGroups(userId)
                          .defaultThreadComposition()
                          .doOnNext { groups ->
                            val groupIds = groups.map { it.id }
                            // The store is written before the event goes out, so later cached
                            // reads see the refreshed list.
                            Reducers.setMyGroups(dataStore, userId, groupIds);
                            Reducers.setGroups(dataStore, groups);
                          }
                          .subscribe(
                              { groups ->
                                emitter.onNext(Event.GroupsLoaded(groups));
                                // Completing here ends the effect after the first refreshed list.
                                // On error, the view is told and nothing more is emitted.
                                emitter.onComplete();
                              },
                              { error -> view.onError(error) ; emitter.onComplete() }));
                };
          }
    };
  }

  fun setResult(): Consumer<Effect.SetResult> = Consumer { effect -> view.setResult(effect.group) }

  override fun update(): Update<Model, Event, Effect> =
    Update { model, event ->
      val newModel = model.copy();
      when (event) {
        is Event.GroupsLoaded -> {
          newModel.groups = event.groups;

          Next.next(newModel);
        }
        is Event.GroupPicked -> {
          // Example: if selectedId is g1 and g1 is picked, the selection clears. A null group
          // picked while selectedId is null also matches, and it reports null.
          if (newModel.selectedId == event.group?.id) {
            newModel.selectedId = null;

            Next.next(
                newModel,
                setOf(Effect.SetResult(null)));
          } else {
            newModel.selectedId = event.group?.id;

            Next.next(
                newModel,
                setOf(Effect.SetResult(event.group)));
          }
        }
        else -> {
          Next.noChange();
        }
      }
    };
}
