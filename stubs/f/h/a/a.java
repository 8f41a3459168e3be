// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the default settings holder
// (AgentWebSettingsImpl), which also sets the listeners of the WebView.
package f.h.a;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The inherited WebSettings are never configured; AgentWeb's default settings turn on JavaScript,
 * DOM storage and caching.
 */
public class a extends h_2 implements g0, i1 {
    public static g0 d() {
        return new a();
    }

    @Override
    public void a(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    @Override
    public void b(WebView webView, DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    @Override
    public void c(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
