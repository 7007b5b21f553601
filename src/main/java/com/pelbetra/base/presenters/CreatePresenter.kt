/*
 * Backs the post-creation screen by resolving the target group, registering captured media with
 * the upload manager, and submitting a post that points at those uploads. captureMedias fills
 * uploadIds with the id that addUpload returns for each file. createPost later reads that map, so
 * a file is included only if it went through captureMedias first. captureOnActivityResult passes
 * activity results to the media helpers that produce the file observables.
 */
package com.pelbetra.base.presenters

import android.content.Intent

import com.pelbetra.base.contracts.CreateContract
import com.pelbetra.base.network.UploadManager
import com.pelbetra.base.rx.Camera
import com.pelbetra.base.rx.Gallery
import com.pelbetra.base.rx.Video
import com.pelbetra.base.rx.VideoTrimmer
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.DataStore
import com.pelbetra.base.utils.Selectors

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID

import javax.inject.Inject

class CreatePresenter @Inject constructor(
    val uploadManager: UploadManager,
    val usersService: UsersService,
    val groupsService: GroupsService,
    val dataStore: DataStore)
  : BasePresenter<CreateContract.View>(), CreateContract.Presenter {
  /**
   * Keyed by file, so capturing the same file again replaces its id. Files with no entry are
   * skipped when posting.
   */
  protected var uploadIds: MutableMap<File, String> = hashMapOf();

  override fun loadGroup(groupId: String) {
    // An empty id means no group, so the view gets null without any lookup.
    if (groupId.isEmpty()) {
      view.onGroupLoaded(null);
      return;
    }

    val group = Selectors.getGroup(dataStore, groupId);

    // The service is called only on a cache miss. A failed fetch is also reported as null, so the
    // view cannot tell not-found from an error.
    if (group == null) {
      addDisposable(groupsService
          .getGroup(groupId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ loadedGroup -> view.onGroupLoaded(loadedGroup) }, { view.onGroupLoaded(null) }));
    } else {
      view.onGroupLoaded(group);
    }
  }

  override fun createPost(title: String, body: String, groupId: String?, medias: List<File>) {
    // Example: for medias [a, b, c] where only a and c were captured, this yields the upload keys
    // for a and c, in that order.
    val uploadKeys = medias.mapNotNull { uploadIds.get(it) };

    uploadManager
        .addUploadContainer(
            UploadManager.PostContainer(
                UUID.randomUUID().toString(),
                uploadKeys,
                null,
                usersService.getCurrentUserBlocking().id,
                null,
                groupId,
                title,
                body))
        .subscribe({ post -> view.onPostingSuccess(post) }, { error -> view.onPostingError(error) });
  }

  override fun captureMedias(
      filesObservable: Observable<MutableList<File>>,
      addingMore: Boolean) {
    addDisposable(filesObservable.subscribeOn(Schedulers.trampoline())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { medias ->
              if (!addingMore) {
                uploadIds.clear();
              }

              medias.forEach { file ->
                val uploadId = uploadManager.addUpload(file);
                uploadIds[file] = uploadId;
              }

              view.onFilesProcessed(medias, addingMore);
            },
            { error ->
              view.onFilesProcessedError(error);
            }));
  }

  override fun captureOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    // Short-circuits, so the first helper that claims the result stops the rest. False means none
    // of them handled it.
    return Camera.onActivityResult(requestCode, resultCode, data) ||
        Video.onActivityResult(requestCode, resultCode, data) ||
        VideoTrimmer.onActivityResult(requestCode, resultCode, data) ||
        Gallery.onActivityResult(requestCode, resultCode, data);
  }
}
