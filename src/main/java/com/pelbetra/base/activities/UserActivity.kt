/*
 * Shows UserAboutFragment full-screen for the id passed under IntentFactory.EXTRA_ID. The fragment
 * is added only on first creation, because after recreation the fragment manager restores the one
 * it already had.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.fragments.UserAboutFragment
import com.pelbetra.base.utils.IntentFactory

/** A member's profile (by username or id): the about tab. */
class UserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, UserAboutFragment.newInstance(intent.getStringExtra(IntentFactory.EXTRA_ID)))
            .commit()
    }
}
