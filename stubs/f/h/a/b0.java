// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the default web view client
// (DefaultWebClient), last in the chain: http(s) links load in the page; links of other schemes (tel:, mailto:,
// market:...), when intercepted, open in the app that handles them, unless the way is DISALLOW. The real one
// asks first under ASK; this one opens.
package f.h.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class b0 extends w0 {
    private final b_2 builder;

    public b0(b_2 builder) {
        this.builder = builder;
    }

    public static b_2 a() {
        return new b_2();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || !builder.d) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        if (builder.e != c_2.DISALLOW) {
            try {
                // Every link goes out as a plain ACTION_VIEW of its URI; AgentWeb parses intent:
                // links with Intent.parseUri first.
                builder.a.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ignored) {
                // no app for that scheme: the link does nothing
            }
        }
        return true;
    }

    /** What a link of another scheme does. */
    public enum c_2 {
        DIRECT, ASK, DISALLOW
    }

    public static class b_2 {
        public Activity a;
        public boolean b;
        public WebView c;
        /** Whether links of other schemes are intercepted. */
        public boolean d;
        public c_2 e;
    }
}
