/*
 * Shows the data policy as a static screen: title, subtitle, policy text and button label all come
 * from string resources set in onCreate, and the button only finishes the activity, with no result
 * set, so control returns to whichever screen launched it.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ActivityDataPolicyBinding

class DataPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDataPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityDataPolicyTitle.setText(R.string.activity_data_policy_title)
        binding.activityDataPolicySubtitle.setText(R.string.activity_data_policy_subtitle)
        binding.activityDataPolicyPolicy.setText(R.string.activity_data_policy_policy)
        binding.activityDataPolicyAction.setText(R.string.activity_data_policy_action)
        binding.activityDataPolicyAction.setOnClickListener { finish() }
    }
}
