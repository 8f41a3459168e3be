// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the progress bar over the page
// (BaseIndicatorSpec).
package f.h.a;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class k_2 extends ProgressBar {
    public k_2(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
