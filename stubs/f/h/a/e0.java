// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the web view lifecycle
// (DefaultWebLifeCycleImpl): the WebView that the activity pauses, resumes and destroys.
package f.h.a;

import android.webkit.WebView;

public class e0 implements h1 {
    /**
     * Only holds the WebView; AgentWeb's lifecycle object pauses, resumes and destroys it itself.
     */
    public WebView a;
}
