/*
 * Builds the Dagger app component once at application start and hands it to any context through
 * component().
 */
package com.pelbetra.base

import android.app.Application
import android.content.Context
import com.pelbetra.base.component.AppComponent
import com.pelbetra.base.component.DaggerAppComponent

open class BaseApplication : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.factory().create(this)
    }

    companion object {
        /**
         * The cast throws unless the application is a BaseApplication, and reading before onCreate
         * hits an uninitialized lateinit.
         */
        @JvmStatic
        fun component(context: Context): AppComponent = (context.applicationContext as BaseApplication).appComponent
    }
}
