/*
 * Downloads an update file in the background while showing its progress as a notification and a
 * local broadcast. The first onStartCommand with an intent reads the URL and icon extras, creates
 * the channel on Android O and later, posts a progress notification and starts a DownloadTask on a
 * single-thread executor; later start commands are ignored. updateProgress, onDownloadFailed and
 * onDownloadFinished then update that same notification, send a status broadcast and notify any
 * listener. Failure leaves a notification that opens the URL; success launches the package
 * installer through a FileProvider URI and removes the notification, and both outcomes stop the
 * service.
 */
package com.ixdefen.base.uitls

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixdefen.base.util.AppLogger
import lib.shared.core.util.DownloadTask
import java.io.File
import java.util.concurrent.Executors

class UpdateService : Service() {
    private val channelName by lazy { "Example" }
    /**
     * The channel id and description are the app label, so the channel shows under the app's own
     * name.
     */
    private val channelId by lazy { getAppLabel() }
    private val channelDescription by lazy { getAppLabel() }
    private val binder = LocalBinder()
    /**
     * Highest percentage reported so far; lets updateProgress drop repeated or lower values.
     */
    private var lastProgress = 0
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Taken from the startId of the first accepted start, and reused so every update replaces the
     * same notification.
     */
    private var notificationId = 0
    private var downloadUrl: String? = null
    private var smallIcon: Int = 0
    private var appIcon: Int = 0
    private var listener: DownloadListener? = null
    private var started = false
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var updateIntent: Intent? = null
    private var appName: String? = null
    private var downloadTask: DownloadTask? = null

    /**
     * Carries no methods, so binding gives the caller a handle but no API.
     */
    inner class LocalBinder : Binder()

    override fun onCreate() {
        super.onCreate()
        appName = getAppLabel()
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Returning true makes the system call onRebind when a client binds again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        // 通过binder实现调用者Client与Service之间的通信,解绑
        return true
    }

    override fun onDestroy() {
        // Stops the background download if the service is destroyed before it finishes.
        downloadTask?.cancel(true)
        // 卸载Service集成的callback
        listener?.let {
            // callback赋空值
            listener = null
        }
        updateIntent = null
        notificationBuilder = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The started flag makes this run once per service instance, so a second start while
        // downloading does not begin a second download.
        if (!started && intent != null) {
            started = true
            downloadUrl = intent.getStringExtra("downloadUrl")
            appIcon = intent.getIntExtra("app_icon", 0)
            smallIcon = intent.getIntExtra("small_icon", 0)
            AppLogger.log("UpdateService", "downloadUrl: $downloadUrl")
            // 运行于UI线程
            notificationId = startId
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Android O版本，必须先创建一个通道，后期需要用到这个通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelDescription
                channel.enableLights(true)
                notificationManager!!.createNotificationChannel(channel)
            }
            // 主要是设置点击通知时显示内容的类
            notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder!!.setContentTitle("下载更新中...")
            notificationBuilder!!.setWhen(System.currentTimeMillis())
            notificationBuilder!!.setOnlyAlertOnce(true)
            // Shows a determinate bar at 1 of 100 until the first progress report arrives.
            notificationBuilder!!.setProgress(100, 1, false)
            notificationBuilder!!.setSmallIcon(smallIcon)
            notificationBuilder!!.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    appIcon
                )
            )
            // 发送通知
            notificationManager!!.notify(notificationId, notificationBuilder!!.build())

            localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
            updateIntent =
                Intent("com.example.UPDATE_APP")
            downloadTask = DownloadTask(this)
            // Each start creates its own single-thread executor for the task.
            downloadTask!!.executeOnExecutor(Executors.newSingleThreadExecutor(), downloadUrl)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getAppLabel(): String {
        var packageManager: PackageManager? = null
        var applicationInfo: ApplicationInfo? = null
        try {
            packageManager = applicationContext.packageManager
            applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return packageManager!!.getApplicationLabel(applicationInfo!!) as String
    }

    /**
     * 数据更新后发送广播
     */
    private fun broadcastStatus(status: Int, currentSize: Int) {
        // Null before the first start and after onDestroy, so broadcasts are dropped outside the
        // download.
        if (updateIntent == null) {
            return
        }
        updateIntent!!.putExtra("status", status)
        updateIntent!!.putExtra("progress", currentSize)
        localBroadcastManager!!.sendBroadcast(updateIntent!!)
    }

    /**
     * 下载进度更新回调
     */
    fun updateProgress(progress: Int) {
        // Only a rise passes: with lastProgress at 40, a report of 40 is skipped and 41 updates
        // the bar to 41 and the title to 41%.
        if (progress - lastProgress > 0) {
            lastProgress = progress
            notificationBuilder!!.setProgress(100, progress, false)
            notificationBuilder!!.setContentTitle("已经下载" + progress + "%")
            notificationManager!!.notify(notificationId, notificationBuilder!!.build())
            // 发送局部广播
            broadcastStatus(0, progress)
            listener?.update(progress)
        }
    }

    /**
     * 下载错误
     */
    fun onDownloadFailed() {
        val uri = Uri.parse(downloadUrl)
        val value = Intent(Intent.ACTION_VIEW, uri)
        value.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                value,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        notificationBuilder!!.setContentTitle("下载失败")
        notificationBuilder!!.setContentIntent(pendingIntent)
        // A zero max removes the progress bar, leaving only the failure title.
        notificationBuilder!!.setProgress(0, 0, false)
        val notification = notificationBuilder!!.build()
        notification.contentIntent = pendingIntent
        notificationManager!!.notify(notificationId, notification)
        // 发送局部广播
        broadcastStatus(-1, -1)
        listener?.onFailure()
        stopSelf()
    }

    /**
     * 下载完成
     */
    fun onDownloadFinished(apk: File) {
        // The system installer opens the APK through the app's FileProvider (cache-path in file_paths).
        val install = Intent(Intent.ACTION_VIEW)
        install.setDataAndType(FileProvider.getUriForFile(this, "com.mellalor.wekey.provider", apk), "application/vnd.android.package-archive")
        // NEW_TASK is needed to start an activity from a service context, and the read grant lets
        // the installer open the provider URI.
        install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(install)
        notificationManager!!.cancel(notificationId)
        listener?.onFinish()
        stopSelf()
    }

    /**
     * 下载监听接口
     */
    interface DownloadListener {
        /**
         * 开始
         */
        fun start()

        /**
         * 下载完成
         */
        fun onFinish()

        /**
         * 下载失败
         */
        fun onFailure()

        /**
         * 下载进度
         *
         * @param progress 进度
         */
        fun update(progress: Int)
    }
}
