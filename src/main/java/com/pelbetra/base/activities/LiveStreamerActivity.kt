package com.pelbetra.base.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ActivityLiveStreamerBinding
import com.pelbetra.base.utils.IntentFactory

/**
 * Stand-in for live streaming (not rebuilt here: it needs a camera and a streaming server):
 * says so on screen and shows the post id it was opened for.
 */
class LiveStreamerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLiveStreamerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityLiveStreamerText.text =
            getString(R.string.activity_live_streamer_stand_in, intent.getStringExtra(IntentFactory.EXTRA_ID))
    }
}
