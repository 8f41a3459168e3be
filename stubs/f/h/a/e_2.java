// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the configuration (AgentWebConfig):
// cookies and the cache folder.
package f.h.a;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

public class e_2 {
    /** Lets the web views keep cookies. */
    public static void b(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** The folder for the pages' databases, geolocation and cache. */
    public static String a(Context context) {
        File dir = new File(context.getCacheDir(), "agentweb-cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
