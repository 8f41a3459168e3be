// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the permission interceptor interface
// (PermissionInterceptor); the page asks no permission through it here.
package f.h.a;

public interface x0 {
}
