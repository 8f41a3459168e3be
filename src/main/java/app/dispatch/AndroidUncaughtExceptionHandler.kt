package app.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineExceptionHandler

/** API 26–27'de hatayı Thread'in uncaught exception pre-handler'ına iletir. */
class AndroidUncaughtExceptionHandler : kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    /** Henüz aranmadıysa `this`; sonra bulunan metot ya da null. */
    @Volatile private var _preHandler: Any? = this
    /**
     * The field starts as this to mean not looked up yet, so a null result is cached too and
     * reflection runs once.
     */
    private fun findPreHandler(): Method? {
        val cached = _preHandler
        if (cached !== this) return cached as Method?
        val m = try {
            // The method is used only if it is public and static, because it is invoked with a
            // null receiver.
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (e: Throwable) { null }
        _preHandler = m // bulunamadıysa null da cache'lenir
        return m
    }

    /**
     * Outside API 26 and 27, or when no pre-handler is found, the exception is not forwarded here.
     */
    override fun handleException(context: kotlin.coroutines.CoroutineContext, e: Throwable) {
        // Yalnızca API 26–27'de pre-handler'a iletilir.
        if (Build.VERSION.SDK_INT in 26..27) {
            (findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
