// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the URL loader (UrlLoaderImpl).
package f.h.a;

import android.webkit.WebView;

import java.util.Map;

public class c1 {
    private final WebView webView;
    public final f0 b;

    public c1(WebView webView, f0 headers) {
        this.webView = webView;
        this.b = headers;
    }

    /** Loads the URL with the extra headers, on the main thread. */
    public void a(String url, Map<String, String> headers) {
        // Posts even when already on the main thread; AgentWeb loads at once there.
        webView.post(() -> webView.loadUrl(url, headers));
    }
}
