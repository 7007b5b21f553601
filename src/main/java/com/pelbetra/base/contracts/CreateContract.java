/*
 * Splits the create-post screen into a View that receives results and a Presenter that does the
 * work: loading the target group, preparing picked media, and posting. Results and errors come
 * back through the View callbacks once onViewAttached has supplied the view.
 */
package com.pelbetra.base.contracts;

import android.content.Intent;

import com.pelbetra.base.models.Group;
import com.pelbetra.base.models.Post;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

public interface CreateContract {
    interface View {
        void onGroupLoaded(Group group);

        /**
         * addingMore matches CreateAdapter.addAll: true appends to the picked files, false
         * replaces them.
         */
        void onFilesProcessed(List<File> files, boolean addingMore);

        void onFilesProcessedError(Throwable tr);

        void onPostingSuccess(Post post);

        void onPostingError(Throwable tr);
    }

    interface Presenter {
        void onViewAttached(View view);

        void loadGroup(String groupId);

        void createPost(String title, String body, String groupId, List<File> medias);

        void captureMedias(Observable<List<File>> filesObservable, boolean addingMore);

        boolean captureOnActivityResult(int requestCode, int resultCode, Intent data);
    }
}
