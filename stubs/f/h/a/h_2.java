// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the base of the settings holder
// (AbsAgentWebSettings): the WebSettings and the AgentWeb they belong to.
package f.h.a;

import android.webkit.WebSettings;

public abstract class h_2 {
    /**
     * Never set here; AgentWeb fills it from the WebView when it applies the settings.
     */
    public WebSettings a;
    public d_2 b;
}
