// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the JavaScript objects holder
// (JsInterfaceHolderImpl): its check type, its web view maker and the WebView the objects are added to.
package f.h.a;

import android.webkit.WebView;

public class s0 implements r0 {
    public final d_2.d_3 a;
    public final g1 b;
    public final WebView d;

    /**
     * Nothing is added to the WebView; AgentWeb's holder checks each object and adds it.
     */
    public s0(g1 creator, d_2.d_3 securityType) {
        a = securityType;
        b = creator;
        d = ((d0) creator).l;
    }
}
