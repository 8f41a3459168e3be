/*
 * Drives the phone-verification screen: it registers the phone number with the backend, verifies
 * the code the user enters, and runs a countdown. Each operation reports through its own LiveData
 * as Resource2 Loading, then Success or Failure. Values are posted with postValue because the work
 * finishes on IO threads or in subscriber callbacks. setPhoneNumber waits on
 * DeviceSetup.getInstance().checkReady() before it builds its request, while verifyPhoneNumber
 * calls the repository directly with the code and session id.
 */
package phoneverification

import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.NotifyRepository
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.DeviceInfo
import com.melrario.authenticator.model.PhoneNumber
import com.melrario.authenticator.model.api.PhoneVerificationRequest
import com.melrario.authenticator.model.api.PhoneVerificationResponse
import com.melrario.authenticator.model.api.SetPhoneNumberRequest
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import jf.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import notification.DeviceSetup
import push.PushProvider
import resource.Resource2
import java.util.Locale

class PhoneVerificationViewModel(private val repository: NotifyRepository) : ViewModel() {

    private val _setPhoneNumberResult = MutableLiveData<Resource2<SetPhoneNumberResponse>>()
    val setPhoneNumberResult: LiveData<Resource2<SetPhoneNumberResponse>> = _setPhoneNumberResult

    private val _phoneVerificationResult =
        MutableLiveData<Resource2<PhoneVerificationResponse>>()
    val phoneVerificationResult: LiveData<Resource2<PhoneVerificationResponse>> =
        _phoneVerificationResult

    private val _timer = MutableLiveData<Int>()
    val timer: LiveData<Int> = _timer

    /**
     * Created on first use, by setPhoneNumber's request or by cancelNotification, and then reused
     * for the ViewModel's lifetime.
     */
    private val notifier by lazy { DeviceSetup() }

    /**
     * The device name comes from the global device_name setting and may be null when that setting
     * is absent. The model string joins the manufacturer, with its first letter upper-cased (xyz
     * becomes Xyz), and Build.MODEL.
     */
    private fun createDeviceInfo(): DeviceInfo {
        val deviceName = Settings.Global.getString(App.appContext.contentResolver, "device_name")
        val manufacturer = Build.MANUFACTURER.let { it[0].uppercaseChar() + it.substring(1) }
        val deviceModel = "$manufacturer ${Build.MODEL}"
        return DeviceInfo(deviceName, deviceModel, "Android", "Enable")
    }

    /**
     * Splits a count of seconds into minutes and zero-padded seconds: 75 gives 1:15 and 5 gives
     * 0:05. Minutes are not padded.
     */
    fun formatTimer(timer: Int): String {
        val minutes = timer / 60
        val seconds = timer % 60
        return "$minutes:${String.format(Locale.ENGLISH, "%02d", seconds)}"
    }

    fun setPhoneNumber(countryCode: String, phoneNumber: String) {
        _setPhoneNumberResult.postValue(Resource2.Loading)
        // The phone number is only sent once checkReady reports true; when it reports false,
        // Loading is followed by a Failure.
        DeviceSetup.getInstance().checkReady().subscribe(object : a_2<Boolean>() {
            override fun onNext(o: Boolean) {
                onResult(o)
            }

            private fun onResult(result: Boolean) {
                if (result) {
                    // The request runs on the IO dispatcher inside viewModelScope, so it is
                    // cancelled with the ViewModel. The dispose in finally releases the
                    // subscription whether the call succeeds or fails.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            val setPhoneNumberRequest = SetPhoneNumberRequest(
                                notifier.getToken(),
                                PushProvider.JPUSH.value,
                                PhoneNumber(countryCode, phoneNumber),
                                createDeviceInfo()
                            )
                            val setPhoneNumberResponse =
                                repository.setPhoneNumber("1.58.2", setPhoneNumberRequest)
                            _setPhoneNumberResult.postValue(Resource2.Success(setPhoneNumberResponse))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            _setPhoneNumberResult.postValue(Resource2.Failure(e))
                        } finally {
                            dispose()
                        }
                    }
                } else {
                    _setPhoneNumberResult.postValue(
                        Resource2.Failure(IllegalStateException("Device setup is not ready"))
                    )
                }
            }

            // An error from checkReady posts a Failure and releases the observer.
            override fun onError(e: Throwable) {
                // A Throwable that is not an Exception, such as an Error, is wrapped in one before
                // it is posted.
                _setPhoneNumberResult.postValue(Resource2.Failure(e as? Exception ?: Exception(e)))
                dispose()
            }

            override fun onComplete() {
                dispose()
            }
        })
    }

    /**
     * Counts down from 60 with one value per second, posting 59, 58 and so on down to 0. Each call
     * starts its own countdown with its own counter.
     */
    fun startTimer() {
        var seconds = 60
        viewModelScope.launch {
            while (seconds > 0) {
                seconds--
                _timer.postValue(seconds)
                delay(1000)
            }
        }
    }

    /**
     * The result depends only on phoneNumber, which must be 11 characters long and start with 1,
     * so 12345678901 passes and 2345678901 fails.
     */
    fun isValidPhoneNumber(countryCode: String, phoneNumber: String): Boolean {
        return phoneNumber.length == 11 && phoneNumber.startsWith("1")
    }

    fun cancelNotification(notifyId: String) {
        notifier.cancelNotification(notifyId)
    }

    fun verifyPhoneNumber(code: Int, sessionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is posted from inside the IO coroutine, so observers may see it slightly
                // after verifyPhoneNumber returns.
                _phoneVerificationResult.postValue(Resource2.Loading)
                val phoneVerificationRequest = PhoneVerificationRequest(code, sessionId)
                val phoneVerificationResponse =
                    repository.verifyPhone("1.58.2", phoneVerificationRequest)
                _phoneVerificationResult.postValue(Resource2.Success(phoneVerificationResponse))
            } catch (e: Exception) {
                e.printStackTrace()
                _phoneVerificationResult.postValue(Resource2.Failure(e))
            }
        }
    }

}
