// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: its helpers (AgentWebUtils).
package f.h.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

public class j_2 {
    /** Whether the device is online. */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Takes the WebView out of its layout and frees it. */
    public static void c(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
