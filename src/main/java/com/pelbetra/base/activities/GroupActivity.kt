/*
 * Fetches one group by the id in the launch intent and shows its name, formatted member count and
 * square icon in a detail header. The word after the count comes from the current community's
 * translations for the device locale. The single request is kept so onDestroy can dispose it, and
 * errors show as a toast.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.databinding.ActivityGroupBinding
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.GroupsService
import com.pelbetra.base.utils.AndroidUtils
import com.pelbetra.base.utils.HumanNumbers
import com.pelbetra.base.utils.IntentFactory
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/** A group (id in EXTRA_ID): its name, members count and icon. */
class GroupActivity : AppCompatActivity() {
    @Inject
    lateinit var groupsService: GroupsService

    val binding by lazy { ActivityGroupBinding.inflate(layoutInflater) }
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.component(this).viewComponent().inject(this)
        setContentView(binding.root)
        // Read synchronously before the request starts, so the word is ready when the group
        // arrives.
        val members = BaseApplication.component(this).communitiesService().currentCommunityBlocking
            .getTranslation("members", AndroidUtils.getLocale(this))
        request = groupsService.getGroup(intent.getStringExtra(IntentFactory.EXTRA_ID) ?: "")
            .defaultThreadComposition()
            .subscribe({
                binding.activityGroupDetail.title = it.name
                binding.activityGroupDetail.subtitle = HumanNumbers.format(it.usersCount) + " " + members
                // A group without an icon sets a null icon.
                binding.activityGroupDetail.icon = it.icon?.square
            }, { Toast.makeText(this, ResponseError.parse(it).first(), Toast.LENGTH_SHORT).show() })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
