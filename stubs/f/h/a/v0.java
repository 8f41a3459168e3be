// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: a link in the chain of chrome clients
// (MiddlewareWebChromeBase): what it does not handle goes on to a_4.
package f.h.a;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class v0 extends WebChromeClient {
    /** The client this one hands on to. */
    public WebChromeClient a_4;
    /** The next link of the chain. */
    public v0 b;

    /**
     * Only progress and title reach a_4; AgentWeb's base passes every callback on.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (a_4 != null) {
            a_4.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (a_4 != null) {
            a_4.onReceivedTitle(view, title);
        }
    }
}
