// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the JavaScript caller
// (JsAccessEntraceImpl).
package f.h.a;

import android.app.Activity;
import android.webkit.WebView;

public class d1 implements i0 {
    /**
     * Both arguments are ignored; AgentWeb's version calls JavaScript functions in the page.
     */
    public d1(Activity activity, WebView webView) {
    }
}
