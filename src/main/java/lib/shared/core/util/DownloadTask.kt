/*
 * doInBackground streams the first url into update.apk in the service's cache directory in 8 KB
 * reads. The percent progress it publishes reaches the service through onProgressUpdate on the
 * main thread. onPostExecute then reports the finished file or a failure.
 */
package lib.shared.core.util

import android.os.AsyncTask
import com.ixdefen.base.uitls.UpdateService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the update APK into the cache folder, reporting percent progress, the finished file or the
 * failure to the service.
 */
@Suppress("DEPRECATION")
class DownloadTask(private val service: UpdateService) : AsyncTask<String?, Int, Boolean>() {
    private val apk by lazy { File(service.cacheDir, "update.apk") }

    override fun doInBackground(vararg urls: String?): Boolean {
        return try {
            val connection = URL(urls[0]).openConnection() as HttpURLConnection
            // contentLength is -1 when the server sends no length, and in that case no progress is
            // published.
            val total = connection.contentLength
            var done = 0L
            connection.inputStream.use { input ->
                apk.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (!isCancelled) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // done is a Long so that done * 100 cannot overflow; for a 30 MB file an
                        // Int product would pass 2^31. For example, 4,096 of 8,192 bytes gives 50.
                        if (total > 0) publishProgress((done * 100 / total).toInt())
                    }
                }
            }
            // A cancelled task returns false. AsyncTask then calls onCancelled instead of
            // onPostExecute, so neither service method runs.
            !isCancelled
        } catch (e: Exception) {
            // Any exception, including one from a null or malformed url, ends as false and
            // therefore as onDownloadFailed.
            false
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        values[0]?.let { service.updateProgress(it) }
    }

    override fun onPostExecute(result: Boolean) {
        if (result) service.onDownloadFinished(apk) else service.onDownloadFailed()
    }
}
