package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Ana looper için async Handler oluşturur ve onun üzerinde çalışan dispatcher'ı tutar;
 * oluşturma başarısız olursa dispatcher null kalır.
 */
object MainDispatcherFactory {
    @JvmField
    val mainDispatcher: MainDispatcherBase? = runCatching {
        // Any failure while building the async handler leaves the dispatcher null instead of
        // failing class initialization.
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    // API 28+: createAsync reflection ile çağrılır; daha eskide gizli async constructor denenir.
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (async && Build.VERSION.SDK_INT >= 28)
            /**
             * On API 28 and above this reflective call is not caught, so a failure propagates to
             * the caller.
             */
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        else if (async) try {
            // The three-argument constructor with true as the last argument creates an
            // asynchronous handler on older releases.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper) // async constructor yoksa düz Handler
        } else Handler(looper)

    @Volatile
    private var choreographer: Choreographer? = null

}
