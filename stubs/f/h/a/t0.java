// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the error for a JavaScript object
// without any @JavascriptInterface method (JsInterfaceObjectException).
package f.h.a;

public class t0 extends RuntimeException {
    public t0(String message) {
        super(message);
    }
}
