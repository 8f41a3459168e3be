// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the extra HTTP headers, by origin
// (HttpHeaders).
package f.h.a;

import androidx.collection.ArrayMap;

import java.util.Map;

public class f0 {
    public final Map<String, Map<String, String>> a_4 = new ArrayMap<>();
}
