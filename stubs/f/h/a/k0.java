// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the progress bar controller
// (IndicatorController).
package f.h.a;

public class k0 {
    public k_2 a;

    /** Shows the loading progress; the bar hides when the page is loaded. */
    public void progress(int newProgress) {
        if (a == null) {
            return;
        }
        a.setProgress(newProgress);
        if (newProgress >= 100) {
            a.hide();
        } else {
            a.show();
        }
    }
}
