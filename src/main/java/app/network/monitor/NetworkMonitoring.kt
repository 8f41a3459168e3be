/*
 * Keeps each listener's last connection state in its Fragment arguments or Activity intent extras,
 * stored as an Int and read back as null, false or true. onNetworkStateChanged compares a new
 * status with that state, saves the new one, and reports only connected or disconnected
 * transitions.
 */
package app.network.monitor

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.network.ConnectivityStatus
import app.network.NetworkEvent
import app.network.NetworkEventLiveData
import app.network.NetworkEventSource

internal val NetworkEventSource.previousState: Boolean?
    get() = when(this) {
        is Fragment -> arguments?.readPreviousState()
        is Activity -> intent.extras?.readPreviousState()
        else -> null
    }

// -1 marks that no state has been saved yet
internal fun Bundle.readPreviousState() =
    when(getInt(MONITORING_PREVIOUS_STATE_KEY, -1)) {
        -1 -> null
        0 -> false
        else -> true
    }

internal fun NetworkEventSource.onListenerCreated() {
    // The cast throws if the source is not also a LifecycleOwner, and events reach it only after a
    // state has been saved.
    NetworkEventLiveData.observe(this as LifecycleOwner) { notifyListenerCreated(it) }
}

private fun NetworkEventSource.notifyListenerCreated(networkState: NetworkEvent?) {
    if (null != previousState) {
        onNetworkEvent(networkState)
    }
}

internal fun NetworkEventSource.onNetworkStateChanged(networkState: ConnectivityStatus) {
    if (isAvailable() && isValidated()) {
        val previousState = this.previousState
        val currentState = networkState.isConnected
        savePreviousState(currentState)

        val isStateChangedToConnected = previousState == false && currentState
        // From null, a disconnect is reported but a connect is not, and an unchanged state reports
        // nothing.
        val isStateChangedToDisconnected = previousState != false && !currentState

        if (isStateChangedToConnected || isStateChangedToDisconnected) {
            onNetworkEvent(NetworkEvent.Available(networkState))
        }
    }
}

internal fun NetworkEventSource.savePreviousState(value: Boolean?) = when(this) {
    is Fragment -> {
        val arguments = arguments ?: Bundle()
        arguments.putPreviousState(value)
        this.arguments = arguments
    }
    is Activity -> {
        // Intent.getExtras returns a copy, so the edited Bundle must be written back with
        // replaceExtras.
        val extras = intent.extras ?: Bundle()
        extras.putPreviousState(value)
        intent.replaceExtras(extras)
    }
    else -> Unit
}

/**
 * Null is written as 0, so it reads back as false rather than as unsaved.
 */
internal fun Bundle.putPreviousState(value: Boolean?) =
    putInt(MONITORING_PREVIOUS_STATE_KEY, if (true == value) 1 else 0)

private const val MONITORING_PREVIOUS_STATE_KEY = "network.monitoring.previousState"
