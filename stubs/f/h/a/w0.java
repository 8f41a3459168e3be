// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: a link in the chain of web view
// clients (MiddlewareWebClientBase): what it does not handle goes on to a_4.
package f.h.a;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class w0 extends WebViewClient {
    /** The client this one hands on to. */
    public WebViewClient a_4;
    /** The next link of the chain. */
    public w0 b;

    /**
     * Only these three callbacks reach a_4; AgentWeb's base also forwards errors, resource
     * requests and the other callbacks.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return a_4 != null && a_4.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (a_4 != null) {
            a_4.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (a_4 != null) {
            a_4.onPageFinished(view, url);
        }
    }
}
