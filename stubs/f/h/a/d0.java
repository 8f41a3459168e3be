// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the web view maker
// (DefaultWebCreator): a frame in the container holding the WebView and, on top, a horizontal progress bar.
package f.h.a;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class d0 implements g1 {
    public final WebView l;
    public final k_2 k;
    /** The kind of WebView: 0, a plain android.webkit.WebView. */
    public final int n = 0;

    public d0(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params, boolean indicator) {
        FrameLayout frame = new FrameLayout(activity);
        l = new WebView(activity);
        frame.addView(l, new FrameLayout.LayoutParams(-1, -1));
        k = indicator ? new k_2(activity) : null;
        if (k != null) {
            frame.addView(k, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        if (parent != null) {
            parent.addView(frame, params != null ? params : new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
