// Stand-in for AgentWeb 4.1.3 (com.just.agentweb, not served here), under the obfuscated names that the code
// (com.mellalor.common.webview.WebActivity, which builds it inline) uses: the web page holder (AgentWeb) with
// the parts it is built from. Its builder puts a WebView with a progress bar into the given container; the
// activity then wires settings, clients, JS objects and the URL.
package f.h.a;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

public class d_2 {
    public Activity a;
    public g1 c;
    public g0 d;
    public k0 f_3;
    public e1 g;
    public p1 h;
    /** JavaScript objects by the name they get in the page. */
    public ArrayMap<String, Object> j = new ArrayMap<>();
    public i1 k;
    public d_3 n;
    public c1 p;
    public h1 q;
    public i0 r;
    /** Whether the default web client handles links itself. */
    public boolean s = true;
    public x0 t;
    /** Whether links with other schemes than http(s) are intercepted. */
    public boolean u;
    public b0.c_2 v;
    public w0 w;
    public v0 x;
    public r0 y;

    public d_2(b_2 builder, Object unused) {
        a = builder.a;
        d0 creator = new d0(builder.a, builder.b, builder.f_3, builder.e);
        c = creator;
        if (builder.e) {
            f_3 = new k0();
            f_3.a = creator.k;
        }
        g = builder.h;
        h = builder.g;
        n = builder.l;
        u = builder.q;
        v = builder.p;
        p = new c1(creator.l, new f0());
        e0 lifeCycle = new e0();
        lifeCycle.a = creator.l;
        q = lifeCycle;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** How strictly the JavaScript objects are checked before they are exposed. */
    public enum d_3 {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** The builder (AgentBuilder). */
    public static class b_2 {
        public final Activity a;
        public ViewGroup b;
        public ViewGroup.LayoutParams f_3;
        /** Whether a progress bar shows the loading. */
        public boolean e;
        public e1 h;
        public p1 g;
        /** The error page layout and the id of its reload view (not shown by this stand-in). */
        public int s;
        public int t;
        public d_3 l = d_3.DEFAULT_CHECK;
        public b0.c_2 p = b0.c_2.ASK;
        public boolean q;
        /** 1: the web view goes into the container b. */
        public int u = 1;

        b_2(Activity activity) {
            a = activity;
        }
    }
}
