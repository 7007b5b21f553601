/*
 * Loads one post by the id in the launch intent, fills the title and body fields, and on Save
 * sends both as a map to the posts API. The copy the server returns is pushed to Post.stream
 * before the screen closes. Every request goes into one CompositeDisposable disposed in onDestroy,
 * and any failure becomes a short toast with the first parsed error message.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.databinding.ActivityEditPostBinding
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.network.apis.PostsApi
import com.pelbetra.base.rx.Action
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.utils.IntentFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** Edits the title and body of the post in EXTRA_ID; Save pushes the server's post as an UPDATE. */
class EditPostActivity : AppCompatActivity() {
    @Inject
    lateinit var postsApi: PostsApi

    val binding by lazy { ActivityEditPostBinding.inflate(layoutInflater) }
    /**
     * A missing extra becomes an empty id, which is still sent to the API.
     */
    private val postId by lazy { intent.getStringExtra(IntentFactory.EXTRA_ID) ?: "" }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.component(this).viewComponent().inject(this)
        setContentView(binding.root)
        binding.activityEditPostSave.setOnClickListener { save() }
        disposables.add(postsApi.post(postId).defaultThreadComposition().subscribe({
            binding.activityEditPostTitle.setText(it.title)
            binding.activityEditPostBody.setText(it.body)
            // Save is turned on here, once the post has loaded, so an edit starts from the
            // server's text.
            binding.activityEditPostSave.isEnabled = true
        }, ::showError))
    }

    private fun save() {
        // Disabled while the request runs so a second tap can't send a second edit; the error path
        // turns it back on.
        binding.activityEditPostSave.isEnabled = false
        val edit = mapOf("title" to binding.activityEditPostTitle.text.toString(), "body" to binding.activityEditPostBody.text.toString())
        disposables.add(postsApi.edit(postId, edit).defaultThreadComposition().subscribe({
            Post.stream.accept(Action(Action.Key.UPDATE, it))
            finish()
        }, {
            binding.activityEditPostSave.isEnabled = true
            showError(it)
        }))
    }

    private fun showError(error: Throwable) = Toast.makeText(this, ResponseError.parse(error).first(), Toast.LENGTH_SHORT).show()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
