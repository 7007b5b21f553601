package com.pelbetra.base.client

import android.content.Context
import com.pelbetra.base.R
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** The app's stored settings and session. */
@Singleton
class Preferences @Inject constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /** The API's base URL: the `api_url` setting unless a launcher or test stored another. */
    var apiUrl: String
        get() = prefs.getString(API_URL, null) ?: context.getString(R.string.api_url)
        set(value) = prefs.edit().putString(API_URL, value).apply()

    var token: String?
        get() = prefs.getString(TOKEN, null)
        set(value) = prefs.edit().putString(TOKEN, value).apply()

    /** The signed-in member as JSON. */
    var cachedUser: String?
        get() = prefs.getString(CACHED_USER, null)
        set(value) = prefs.edit().putString(CACHED_USER, value).apply()

    /** Made once per install. */
    val deviceId: String
        get() = prefs.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(DEVICE_ID, it).apply()
        }

    /** The push token, empty until push messaging stores one. */
    var firebaseToken: String
        get() = prefs.getString(FIREBASE_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(FIREBASE_TOKEN, value).apply()

    fun isTipSeen(key: String): Boolean = prefs.getBoolean(TIP + key, false)

    fun setTipSeen(key: String) = prefs.edit().putBoolean(TIP + key, true).apply()

    companion object {
        private const val API_URL = "api_url"
        private const val TOKEN = "token"
        private const val CACHED_USER = "cached_user"
        private const val DEVICE_ID = "device_id"
        private const val FIREBASE_TOKEN = "firebase_token"
        private const val TIP = "tip_seen."
    }
}
