/*
 * Lets the user compose a post from a title, a body and media files, pick a target group, and send
 * it through the presenter. onCreate runs in a set order: injection, then a CreateIntentManager
 * that reads the launching intent, then the group launcher, buttons, header and media adapter, and
 * only then presenter attachment and group loading. Media from the intent or the picker goes to
 * presenter.captureMedias, and onFilesProcessed adds the processed files to the adapter. create
 * and cancel both read the header and the adapter. groupId is shared state, set from the intent
 * and from the group picker result.
 */
package com.pelbetra.base.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelbetra.base.R
import com.pelbetra.base.adapters.AutocompleteAdapter
import com.pelbetra.base.adapters.CreateAdapter
import com.pelbetra.base.adapters.delegates.AbstractCreateDelegate
import com.pelbetra.base.contracts.CreateContract
import com.pelbetra.base.databinding.ActivityCreateBinding
import com.pelbetra.base.models.CreateItem
import com.pelbetra.base.models.Group
import com.pelbetra.base.models.Post
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.presenters.AutocompletePresenter
import com.pelbetra.base.rx.ReadExternalStoragePermission
import com.pelbetra.base.utils.ActivityTransitions
import com.pelbetra.base.utils.AndroidUtils
import com.pelbetra.base.utils.ColorUtils
import com.pelbetra.base.utils.CreateIntentManager
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.views.CreateHeaderView
import com.pelbetra.base.views.touchhelpers.CreateDragCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import javax.inject.Inject
import javax.inject.Named

/**
 * Activity in charge of handling post creation (text and/or media).
 */
class CreateActivity : InjectedActivity<CreateContract.Presenter>(), CreateContract.View, AbstractCreateDelegate.Listener, CreateIntentManager.Listener, ActivityTransitioner {
    /**
     * Intent extra keys and a log tag.
     */
    companion object {
        // Extra with a preselected post type
        const val EXTRA_POST_TYPE = "CreateActivity.post_type"
        // Extra with a preselected group id
        const val EXTRA_GROUP_ID = "CreateActivity.group_id"
        private const val TAG = "CreateActivity"
    }

    /**
     * Lazy, so the layout is inflated once on first use (setContentView in onCreate), and every
     * later binding access reuses that same view tree.
     */
    val binding by lazy { ActivityCreateBinding.inflate(layoutInflater) }

    /**
     * Filled by viewComponent.inject in onCreate; reading it earlier throws because it is
     * lateinit, so setHeader must run after injection.
     */
    @set:[Inject Named("autocompletePresenter")]
    lateinit var autocompletePresenter : AutocompletePresenter
    /**
     * Header, adapter and intent manager are built in onCreate and stay null until then, which is
     * why every use goes through a safe call.
     */
    var headerView: CreateHeaderView? = null
    var createAdapter: CreateAdapter? = null
    var intentManager: CreateIntentManager? = null

    // Group launcher and callback
    var groupLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Only RESULT_OK with data changes the group; a cancelled picker keeps the current one. A
     * missing "group_id" extra sets groupId to null and loads the group with an empty string.
     */
    val groupCallback : ActivityResultCallback<ActivityResult> = ActivityResultCallback { result ->
        when(result.resultCode) {
            RESULT_OK -> {
                result.data?.let { data ->
                    groupId = data.getStringExtra("group_id")
                    presenter.loadGroup(groupId ?: "")
                }
            }
        }
    }

    // current group id
    var groupId: String? = null

    /**
     * Read first in setButtonListeners; being lazy it needs currentCommunity to be available by
     * then.
     */
    private val groupTranslation by lazy { currentCommunity.getTranslation("group", AndroidUtils.getLocale(this)) }

    /**
     * setUpGroupLauncher must run here because AndroidX requires registerForActivityResult before
     * the activity is started. setAdapter must follow setHeader, since the adapter is only built
     * when headerView exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewComponent.inject(this)
        intentManager = CreateIntentManager(intent, this)
        intentManager?.checkAction(this)
        // early work (before data is ready)
        setUpGroupLauncher()
        setButtonListeners()
        setHeader()
        setAdapter()
        // everything else
        groupId = intentManager?.groupId
        presenter.onViewAttached(this)
        presenter.loadGroup(groupId ?: "")
    }

    /**
     * The presenter gets the first chance to consume the result. When it does not and the user
     * cancelled, the activity closes instead of staying empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // nothing captured and the request was cancelled
        if(!presenter.captureOnActivityResult(requestCode, resultCode, data) && resultCode == RESULT_CANCELED) {
            finish()
            return
        }
        //try to get files, super otherwise
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Notifies ReadExternalStoragePermission of the request code before the default handling runs.
     */
    override fun onRequestPermissionsResult(code: Int, permissions: Array<out String>, res: IntArray) {
        ReadExternalStoragePermission.onRequestPermissionsResult(code)
        super.onRequestPermissionsResult(code, permissions, res)
    }

    /**
     * Back goes through cancel, so content that would be lost triggers the confirmation dialog.
     */
    override fun onBackPressed() {
        // default behavior is to try to cancel the post creation activity
        cancel()
    }

    //region: Button listeners
    private fun setButtonListeners() {
        binding.activityCreateCancel.setOnClickListener {cancel()}
        binding.activityCreateAction.setOnClickListener {create()}
        binding.activityCreateGroup.setOnClickListener {group()}

        // Initial label; setNavItemStyle replaces it once a group has loaded.
        binding.activityCreateGroup.text = getString(R.string.activity_create_group, groupTranslation)
        // The picker asks for capture with true, while recapture passes false.
        binding.activityCreateMediasPickerView.setUp { intentManager?.capture(this, true)}
    }

    // create post and finish activity
    fun create() {
        // Disabled to block double submits. Validation failure or onPostingError turns them back
        // on, and onPostingSuccess finishes the activity.
        setNavItemsEnabled(false)

        val title: String? = headerView?.title
        val body: String? = headerView?.body
        val files: List<File>? = createAdapter?.postableItems

        // we do not have anything to send
        if(files.isNullOrEmpty() && body.isNullOrEmpty()) {
            showToast(R.string.activity_create_validation_cant_post)
            setNavItemsEnabled(true)
            return
        }

        // send post; onPostingSuccess closes the activity
        val targetGroupId = groupId ?: intentManager?.groupId
        presenter.createPost(title, body, targetGroupId, files)
    }

    // show group data input form
    fun group(){
        // The current groupId is passed to the picker; its result reaches groupCallback.
        groupLauncher?.launch(IntentFactory.groupPicker(this, groupId))
    }

    // cancel post and finish activity
    fun cancel() {
        setNavItemsEnabled(false)

        val title: String? = headerView?.title
        val body: String? = headerView?.body
        val files: List<File>? = createAdapter?.postableItems
        // Unlike create, the title also counts here, so a title alone still triggers the dialog.
        if(title.isNullOrEmpty() && body.isNullOrEmpty() && files.isNullOrEmpty()) {
            finish()
            return
        }

        // Confirmation dialog only in case there is something to be lost :)
        AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.activity_create_validation_cancel_alert_title)
                .setMessage(R.string.activity_create_validation_cancel_alert_body)
                .setPositiveButton(R.string.activity_create_validation_cancel_alert_positive) {
                    dialog, which ->  dialog.dismiss()
                    finish()
                }
                .setNegativeButton(R.string.activity_create_validation_cancel_alert_negative) {
                    dialog, which -> dialog.dismiss()
                    setNavItemsEnabled(true)
                }
                .show()
    }
    //endregion

    //region: Init headers and adapters
    private fun setHeader() {
        val header = CreateHeaderView(this)
        // Uses the community translation for the body hint, with the string resource as fallback.
        val textHint = currentCommunity.getTranslation("post_creation_body_placeholder", getString(R.string.view_create_header_body_hint), AndroidUtils.getLocale(this))
        val autocompleteAdapter = AutocompleteAdapter(this, currentCommunity.accentColor)
        binding.activityCreateAutocompleteRecyclerView.adapter = autocompleteAdapter
        binding.activityCreateAutocompleteRecyclerView.layoutManager = LinearLayoutManager(this)
        header.setUser(currentUser)
        header.setBodyHint(textHint)
        header.setListener(this)
        header.setAutocomplete(autocompleteAdapter, autocompletePresenter, binding.activityCreateAutocompleteRecyclerView)
        // Lifecycle events are delivered on the main thread to the header's video preview state,
        // and the subscription is kept through addDisposable.
        addDisposable(lifecycle().observeOn(AndroidSchedulers.mainThread()).subscribe{ header.setVideoPreviewState(it) })
        headerView = header
    }

    private fun setAdapter() {
        headerView?.let {
            val adapter = CreateAdapter(this, this, it)
            binding.activityCreateMediasRecyclerView.adapter = adapter
            binding.activityCreateMediasRecyclerView.layoutManager = LinearLayoutManager(this)
            // Drag callbacks are bound to this adapter, so items in the media list can be moved by
            // touch.
            val itemTouchHelper = ItemTouchHelper(CreateDragCallback(adapter))
            itemTouchHelper.attachToRecyclerView(binding.activityCreateMediasRecyclerView)
            createAdapter = adapter
        }
    }

    private fun setUpGroupLauncher() {
        groupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), groupCallback)
    }
    //endregion

    //region: View utils
    private fun setComponentsState() {
        // header interaction
        val isText = intentManager?.galleryType == 0
        val files = createAdapter?.postableItems
        val size = files?.size ?: 0

        headerView?.actualize(isText, size == 1)
        binding.activityCreateMediasPickerView.actualize(isText, size)
    }

    // set nav elements state
    private fun setNavItemsEnabled(enabled: Boolean) {
        // The same flag is applied to all three buttons together.
        binding.activityCreateCancel.isEnabled = enabled
        binding.activityCreateGroup.isEnabled = enabled
        binding.activityCreateAction.isEnabled = enabled
    }

    private fun setNavItemStyle(text: String?, color: Int?) {
        // A null color falls back to a grey border, a white background and lighter grey text. A
        // given color fills the background, and ColorUtils picks a contrasting text color for it.
        binding.activityCreateGroupContainer.setBorderColor(color ?: Color.parseColor("#D2D4D6"))
        // Without a group name, the label shows the translation with its first letter titlecased,
        // e.g. "team" becomes "Team".
        binding.activityCreateGroup.text = text ?: getString(R.string.activity_create_group, groupTranslation.replaceFirstChar { it.titlecase() })
        binding.activityCreateGroup.setBackgroundColor(color ?: Color.WHITE)
        binding.activityCreateGroup.setTextColor(color?.let { ColorUtils.getTextColorForBackground(it) } ?: Color.parseColor("#C2C4C6"))
    }
    //endregion

    //region: Callbacks
    override fun onGroupLoaded(group: Group?) {
        // A null group restores the default styling and clears the subtitle.
        setNavItemStyle(group?.name, group?.color)
        headerView?.setSubtitle(group?.name ?: "")
    }

    override fun onFilesProcessed(files: List<File>, addingMore: Boolean) {
        // The counts are refreshed after the add, so the header and the picker match the new list.
        createAdapter?.addAll(files, addingMore)
        setComponentsState()
    }

    override fun onFilesProcessedError(tr: Throwable) {
        showToast(tr.message)
        // Only NoAccessError closes the activity; any other error just shows its message.
        if(tr is CreateIntentManager.NoAccessError)
            finish()
    }

    override fun onPostingSuccess(post: Post) {
        finish()
    }

    override fun onPostingError(tr: Throwable) {
        // Re-enables the buttons that create disabled, then shows the first parsed error message.
        setNavItemsEnabled(true)
        showToast(ResponseError.parse(tr).first())
    }

    override fun parsedEmptyExternalIntent() {
        // An external intent with nothing to post leaves nothing to edit, so the activity closes.
        finish()
    }

    override fun parsedTextIntent(title: String, body: String) {
        headerView?.setTitle(title)
        headerView?.setBody(body)
    }

    override fun parsedMediaIntent(filesObservable: Observable<List<File>>, addingMore: Boolean) {
        // The presenter processes the files. addingMore is passed through unchanged to
        // onFilesProcessed and then to the adapter.
        presenter.captureMedias(filesObservable, addingMore)
    }

    override fun remove(item: CreateItem) {
        // Called by a create delegate. The state refresh keeps the header and the picker
        // consistent with the new item count.
        createAdapter?.remove(item)
        setComponentsState()
    }
    //endregion

    //region: Other callbacks and transitions
    // restart media capture
    override fun recapture() {
        // Capture with false, unlike the picker button.
        intentManager?.capture(this, false)
    }

    /**
     * Slides up on enter and down on exit.
     */
    override fun onTransitionIn() = ActivityTransitions.slideUpEnter()

    override fun onTransitionOut() = ActivityTransitions.slideDownExit()
    //endregion
}
