/*
 * Application that records itself statically, lets BaseApp start, then builds the Dagger
 * component, injects itself and registers the network monitor. Static accessors give Java callers
 * the instance, its context, the component and whether the app is in the foreground; WorkManager
 * and dagger.android read the injected fields.
 */
package com.melrario.authenticator.app

import android.content.Context
import androidx.work.Configuration
import app.di.AppComponent
import app.di.AppComponentImpl
import app.network.NetworkMonitor.register
import com.ixdefen.base.BaseApp
import com.ixdefen.base.util.ActivityTracker
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The one Application of both halves: BaseApp starts the WeKey helpers, then App builds the
 * authenticator's component and registers the network monitor; WorkManager takes its configuration
 * from here.
 */
class App : BaseApp(), Configuration.Provider, HasAndroidInjector {

    /** Set by the component (app.glide.AppMembersInjector): the screens' injectors. */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /** Set by the component (app.glide.AppMembersInjector): WorkManager's configuration. */
    lateinit var workerFactory: Configuration

    override fun onCreate() {
        // instance is set before super.onCreate so that anything BaseApp starts can already use
        // instance and appContext.
        instance = this
        super.onCreate()
        appComponent = AppComponentImpl(this)
        // Until this returns, reading dispatchingAndroidInjector or workerFactory throws
        // UninitializedPropertyAccessException.
        appComponent.inject(this)
        register()
    }

    override fun getWorkManagerConfiguration(): Configuration = workerFactory

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        /**
         * Throws until onCreate has set instance.
         */
        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        lateinit var appComponent: AppComponent
            private set

        /** Whether any activity of the app is started, as the activity tracker counts them. */
        @JvmStatic
        val isForegrounded: Boolean
            get() = !ActivityTracker.isAppInBackground()

        @JvmStatic
        var isMainActivityRunning = false
    }
}
