/*
 * Holds a fragment property's value and sets it back to null when the fragment's lifecycle reaches
 * ON_DESTROY. The observer is registered in the constructor, so the delegate must be created with
 * a live fragment. Reading before any assignment, or after destruction, throws
 * IllegalStateException.
 */
package com.melrario.authenticator.app.help

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KProperty

class AutoClearedProperty<T : Any>(fragment: Fragment) {

    private var value: T? = null

    init {
        // Drop the held value once the fragment is destroyed
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@AutoClearedProperty.value = null
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Null here means either nothing was ever assigned or the destroy observer has already
        // cleared the value.
        return value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
