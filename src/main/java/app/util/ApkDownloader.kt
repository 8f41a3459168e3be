/*
 * Downloads an APK into the app's external files directory through the system DownloadManager,
 * then opens the package installer on it. download either reuses a file already saved under the
 * same name and fires the completion receiver at once, or registers the receiver and then enqueues
 * a request. The receiver launches the install intent and unregisters itself, so each registration
 * is used once.
 */
package app.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import java.io.File

class ApkDownloader(
    private val context: Context,
    private val url: String,
    private val version: String
) {

    /**
     * The name depends only on the app name and the version. A later call for the same version
     * therefore finds the earlier file.
     */
    private val fileName: String =
        App.appContext.getString(R.string.app_name) + " " + version + ".apk"

    private fun registerCompletionReceiver(path: String, uri: Uri): DownloadCompleteReceiver {
        val receiver = DownloadCompleteReceiver(path, uri)
        context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        return receiver
    }

    fun download() {
        try {
            // getExternalFilesDir can return null. The NullPointerException from !! is then caught
            // below, and the method returns without downloading.
            val targetPath = App.appContext.getExternalFilesDir(null)!!.absolutePath + "/" + fileName
            val file = File(targetPath)

            // An existing file skips the network. onReceive is called directly with a synthetic
            // intent, and it unregisters the receiver that was just registered.
            if (file.exists()) {
                val savedPath = App.appContext.getExternalFilesDir(null)!!.absolutePath + "/" + fileName
                val fileURL = Uri.fromFile(file)
                registerCompletionReceiver(savedPath, fileURL)
                    .onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                return
            }

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadUri = Uri.parse(url)
            val request = DownloadManager.Request(downloadUri)

            request.setMimeType("application/vnd.android.package-archive")
            request.setTitle(context.getString(R.string.title_downloading, version))
            request.setDestinationInExternalFilesDir(App.appContext, null, fileName)

            val savedPath =
                App.appContext.getExternalFilesDir(null)!!.absolutePath + File.separator + fileName
            val fileURL = Uri.fromFile(file)
            // Registered before enqueue, so the completion broadcast cannot arrive before a
            // receiver exists.
            registerCompletionReceiver(savedPath, fileURL)

            manager.enqueue(request)
        } catch (ignored: Exception) {
            // ignore
        }
    }

    class DownloadCompleteReceiver(
        private val path: String, private val uri: Uri
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // From Android N a file Uri cannot be handed to another app. The path is therefore
            // wrapped through FileProvider and the installer is granted read access. Older
            // versions pass the raw file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val getFile = File(path)
                val fileUri = FileProvider.getUriForFile(
                    context, "com.mellalor.wekey.provider", getFile
                )

                val install = Intent(Intent.ACTION_VIEW)
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                install.data = fileUri
                context.startActivity(install)
                context.unregisterReceiver(this)
            } else {
                val install = Intent(Intent.ACTION_VIEW)
                install.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                install.setDataAndType(uri, "application/vnd.android.package-archive")
                context.startActivity(install)
                context.unregisterReceiver(this)
            }
        }
    }

    companion object ApkDownloaderCompanion
}
