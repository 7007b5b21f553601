package com.pelbetra.base.activities

import android.content.Intent

/** Base of the signed-in screens. */
abstract class HoneycommbActivity<P : Any> : InjectedActivity<P>() {
    /** Ends the session and starts over at sign-in. */
    fun onUnauthorized() {
        appComponent.usersService().clearSession()
        appComponent.communitiesService().clearCurrentCommunity()
        startActivity(Intent(this, SignInActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
