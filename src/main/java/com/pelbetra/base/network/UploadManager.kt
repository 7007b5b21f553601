package com.pelbetra.base.network

import android.util.Log
import com.pelbetra.base.models.Post
import com.pelbetra.base.network.apis.CommunitiesApi
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.rx.Action
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** Uploads media as soon as it is picked, and creates posts once their uploads are done. */
@Singleton
class UploadManager @Inject constructor(val communitiesApi: CommunitiesApi, val postsApi: PostsApi) {
    /** A post waiting for its uploads (local upload ids). */
    class PostContainer(
        val id: String,
        val uploadIds: List<String>,
        val parentId: String?,
        val userId: String?,
        val scheduledAt: String?,
        val groupId: String?,
        val title: String?,
        val body: String?
    )

    /** Local upload id -> the server's upload id, once uploaded. */
    private val uploads = ConcurrentHashMap<String, Observable<String>>()

    /** Starts uploading the file and returns its local upload id. */
    fun addUpload(file: File): String {
        val id = UUID.randomUUID().toString()
        val upload = communitiesApi
            .upload(file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .map { it.getValue("id") }
            .subscribeOn(Schedulers.io())
            .cache()
        uploads[id] = upload
        upload.subscribe({}, { Log.e(TAG, "upload of ${file.name} failed", it) })
        return id
    }

    /** Creates the post with the server ids of its uploads, pushes it on Post.stream and emits it. */
    fun addUploadContainer(container: PostContainer): Observable<Post> {
        val uploaded = container.uploadIds.mapNotNull { uploads[it] }
        val serverIds: Observable<List<String>> =
            if (uploaded.isEmpty()) Observable.just(emptyList())
            else Observable.zip(uploaded) { ids -> ids.map { it as String } }
        return serverIds
            .flatMap { ids ->
                postsApi.create(mapOf("title" to container.title, "body" to container.body, "groupId" to container.groupId, "uploadIds" to ids))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { Post.stream.accept(Action(Action.Key.CREATE, it)) }
    }

    companion object {
        private const val TAG = "UploadManager"
    }
}
