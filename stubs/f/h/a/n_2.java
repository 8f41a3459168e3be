// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the default chrome client
// (DefaultChromeClient), last in the chain: it drives the progress bar.
package f.h.a;

import android.app.Activity;
import android.webkit.WebView;

public class n_2 extends v0 {
    private final k0 indicator;

    /**
     * Only the indicator is kept; AgentWeb's client also handles file choosers, geolocation
     * prompts and JavaScript dialogs.
     */
    public n_2(Activity activity, k0 indicator, Object unused, i0 jsAccess, x0 permissionInterceptor, WebView webView) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.progress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
