/*
 * Keeps one shared DeviceSetup, with the consent stream held in the companion so every instance
 * shares it. setUp starts JPush and then emits true; because the stream is a BehaviorSubject, it
 * replays that value to later subscribers. checkReady reads the registration id only when
 * subscribed, and requestNotifyId reads the stored notify id but checks the network first.
 */
package notification

import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.network.NetworkMonitor
import cn.jpush.android.api.JPushInterface
import com.melrario.authenticator.app.App
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import preferences.AppPreferences

/**
 * Sets up push delivery once the user has agreed to the EULA, and hands out the notify id that the
 * notify server issued for the push registration (PushMessageReceiver stores it), which the servers
 * address this device by. The user-consent stream tells CTAP commands that the setup ran, so they
 * answer only after it.
 */
class DeviceSetup {

    /** Starts push delivery; the user has agreed to the EULA when this is called. */
    fun setUp() {
        JPushInterface.init(App.appContext)
        // Emitted after init, so waiting CTAP commands resume only once push delivery has been
        // started.
        userConsent.onNext(true)
    }

    fun getUserConsent(): Observable<Boolean> = userConsent

    /**
     * Falls back to an empty string when the system returns no ANDROID_ID.
     */
    fun getDeviceId(): String =
        Settings.Secure.getString(App.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getToken(): String = JPushInterface.getRegistrationID(App.appContext) ?: ""

    /** Emits whether push delivery is registered, so that the notify id can be sent. */
    fun checkReady(): Observable<Boolean> = Observable.fromCallable { getToken().isNotEmpty() }

    /** Takes down the notification that the id names, when it is one of this app's. */
    fun cancelNotification(notifyId: String) {
        // Ids that are not whole numbers, such as "abc", are ignored instead of throwing.
        notifyId.toIntOrNull()?.let { NotificationManagerCompat.from(App.appContext).cancel(it) }
    }

    fun requestNotifyId(callback: DeviceSetupCallback) {
        val notifyId = AppPreferences.getNotifyId(App.appContext) ?: ""
        // Connectivity is checked first, so being offline reports onNetworkConnection even when a
        // stored id exists; an absent or empty id gives onError.
        when {
            !NetworkMonitor.isConnected -> callback.onNetworkConnection()
            notifyId.isEmpty() -> callback.onError()
            else -> callback.onSuccess(notifyId)
        }
    }

    companion object {
        private val userConsent: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private val instance = DeviceSetup()

        fun getInstance(): DeviceSetup = instance
    }
}
