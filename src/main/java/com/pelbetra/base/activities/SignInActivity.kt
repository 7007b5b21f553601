/*
 * Signs in with an email address and, once the users service answers, refreshes the current
 * community before opening the main screen. Both requests run as one chain, so a failure in either
 * shows the first parsed error under the field and re-enables the button.
 */
package com.pelbetra.base.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelbetra.base.BaseApplication
import com.pelbetra.base.databinding.ActivitySignInBinding
import com.pelbetra.base.models.ResponseError
import com.pelbetra.base.rx.defaultThreadComposition
import io.reactivex.disposables.CompositeDisposable

/**
 * Stand-in for the app's sign-in (not rebuilt here): one email field; the API answers a session
 * for a member's email, then the current community is fetched and the main screen opens.
 */
class SignInActivity : AppCompatActivity() {
    val binding by lazy { ActivitySignInBinding.inflate(layoutInflater) }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.activitySignInButton.setOnClickListener { signIn() }
    }

    private fun signIn() {
        val component = BaseApplication.component(this)
        // Disabled until the chain ends, to prevent a second sign-in.
        binding.activitySignInButton.isEnabled = false
        // The email is trimmed, and flatMap starts the community refresh only after sign-in
        // succeeds.
        disposables.add(component.usersService().signIn(binding.activitySignInEmail.text.toString().trim())
            .flatMap { component.communitiesService().refreshCurrentCommunity() }
            .defaultThreadComposition()
            .subscribe({
                startActivity(Intent(this, MainActivity::class.java))
                // Finished so Back from the main screen doesn't return here.
                finish()
            }, {
                binding.activitySignInError.text = ResponseError.parse(it).first()
                binding.activitySignInButton.isEnabled = true
            }))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
