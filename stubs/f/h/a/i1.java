// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the WebView listener setter
// (WebListenerManager).
package f.h.a;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface i1 {
    void a(WebView webView, WebChromeClient client);

    void b(WebView webView, DownloadListener listener);

    void c(WebView webView, WebViewClient client);
}
