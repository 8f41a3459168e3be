/*
 * Shows one web page in an activity with a toolbar whose title follows the page. initView resolves
 * the page address from the launching intent into url. initData then builds the embedded web
 * component inside the binding's content layout, applies WebView settings, registers script
 * objects, chains the chrome and view clients, and starts loading url. The built component is kept
 * in agentWeb, which the pause, resume and destroy callbacks use to pause, resume and release the
 * WebView; until initData stores it, those callbacks do nothing. The title callback replaces the
 * address shown in the toolbar once the page reports a real title.
 */
package com.mellalor.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.ixdefen.base.base.DefaultPresenter;
import com.mellalor.common.R;
import com.mellalor.common.databinding.ActivityWebBinding;

import f.h.a.b0;
import f.h.a.c1;
import f.h.a.d0;
import f.h.a.d1;
import f.h.a.d_2;
import f.h.a.e0;
import f.h.a.e1;
import f.h.a.e_2;
import f.h.a.f0;
import f.h.a.g0;
import f.h.a.g1;
import f.h.a.h1;
import f.h.a.h_2;
import f.h.a.i0;
import f.h.a.i1;
import f.h.a.j_2;
import f.h.a.k0;
import f.h.a.k_2;
import f.h.a.n_2;
import f.h.a.p1;
import f.h.a.r0;
import f.h.a.s0;
import f.h.a.t0;
import f.h.a.v0;
import f.h.a.w0;
import f.h.a.x0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public final class WebActivity extends BaseActivity<DefaultPresenter, ActivityWebBinding> {
    /**
     * Address to load. It starts as about:blank and is replaced by initView; initData reads it
     * once, so later changes do not affect the loaded page.
     */
    public String url;
    /**
     * Set only at the end of initData, so it stays null before that or if setup throws, which the
     * lifecycle callbacks check for.
     */
    public d_2 agentWeb;
    public final p1 webViewClient = new p1();
    public final e1 webChromeClient = new e1() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title.length() > 0 && !"about:blank".equals(title)) {
                ActionBar a = WebActivity.this.getSupportActionBar();
                if (a != null) {
                    a.setTitle(title);
                }
            }
        }
    };

    public WebActivity() {
        this.url = "about:blank";
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // Builder fields are assigned directly; this activity's chrome client goes into h and its
        // view client into g.
        d_2.b_2 builder = d_2.a(this);
        LinearLayout contentLayout = ((ActivityWebBinding) getBinding()).contentLayout;
        // -1 is MATCH_PARENT, so the web content fills contentLayout in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        builder.b = contentLayout;
        builder.f_3 = params;
        builder.e = true;
        builder.h = this.webChromeClient;
        builder.g = this.webViewClient;
        builder.s = R.layout.agentweb_error_page;
        builder.t = -1;
        builder.l = d_2.d_3.DEFAULT_CHECK;
        builder.p = b0.c_2.ASK;
        builder.q = true;
        // b was just set to contentLayout, so this throws only when the binding's content layout
        // is null and u equals 1.
        if (builder.u == 1 && builder.b == null) {
            throw new NullPointerException("ViewGroup is null,Please check your parameters .");
        }
        d_2 web = new d_2(builder, null);
        // Captures url now and loads that value at the end, so initView must have run first or
        // about:blank is loaded.
        String loadUrl = this.url;
        e_2.b(web.a.getApplicationContext());
        // Falls back to f.h.a.a.d() when web.d is empty and stores the result back, so web.d is
        // non-null from here on.
        g0 creator = web.d;
        if (creator == null) {
            creator = f.h.a.a.d();
            web.d = creator;
        }
        boolean isDefaultCreator = creator instanceof f.h.a.a;
        if (isDefaultCreator) {
            ((h_2) ((f.h.a.a) creator)).b = web;
        }
        // A default-type creator is also stored in web.k when k is empty. The cast just below
        // assumes the default type, so any other creator in web.d throws ClassCastException there.
        if (web.k == null && isDefaultCreator) {
            web.k = (i1) creator;
        }

        // The WebView is read from web.c, which must be a d0 instance.
        WebView webView = ((d0) web.c).l;
        f.h.a.a creator2 = (f.h.a.a) creator;
        creator2.a = webView.getSettings();
        creator2.a.setJavaScriptEnabled(true);
        creator2.a.setSupportZoom(true);
        creator2.a.setBuiltInZoomControls(false);
        creator2.a.setSavePassword(false);
        // When j_2.a returns true, the cache mode is LOAD_DEFAULT (-1). Otherwise it is
        // LOAD_CACHE_ELSE_NETWORK (1), which serves cached copies regardless of age.
        if (j_2.a(webView.getContext())) {
            creator2.a.setCacheMode(-1);
        } else {
            creator2.a.setCacheMode(1);
        }

        // Mixed content is never allowed, so HTTPS pages may not load HTTP subresources.
        creator2.a.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 2 is LAYER_TYPE_HARDWARE.
        webView.setLayerType(2, null);
        creator2.a.setTextZoom(100);
        creator2.a.setDatabaseEnabled(true);
        creator2.a.setAppCacheEnabled(true);
        creator2.a.setLoadsImagesAutomatically(true);
        creator2.a.setSupportMultipleWindows(false);
        creator2.a.setBlockNetworkImage(false);
        // File URLs may be opened, but the next two lines stop a file-scheme page's scripts from
        // reading other files or other origins.
        creator2.a.setAllowFileAccess(true);
        creator2.a.setAllowFileAccessFromFileURLs(false);
        creator2.a.setAllowUniversalAccessFromFileURLs(false);
        creator2.a.setJavaScriptCanOpenWindowsAutomatically(true);
        creator2.a.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        creator2.a.setLoadWithOverviewMode(false);
        creator2.a.setUseWideViewPort(false);
        creator2.a.setDomStorageEnabled(true);
        creator2.a.setNeedInitialFocus(true);
        creator2.a.setDefaultTextEncodingName("utf-8");
        creator2.a.setDefaultFontSize(16);
        creator2.a.setMinimumFontSize(12);
        creator2.a.setGeolocationEnabled(true);
        // One directory from e_2.a serves as the geolocation, database and app-cache path.
        String dir = e_2.a(webView.getContext());
        android.util.Log.i("a", "dir:" + dir + "   appcache:" + e_2.a(webView.getContext()));
        creator2.a.setGeolocationDatabasePath(dir);
        creator2.a.setDatabasePath(dir);
        creator2.a.setAppCachePath(dir);
        // This value is Long.MAX_VALUE, so no practical size cap is set.
        creator2.a.setAppCacheMaxSize(9223372036854775807L);
        WebSettings settings = creator2.a;
        // Appends two fixed tokens, each padded with spaces, after the WebView's default user
        // agent.
        settings.setUserAgentString(settings.getUserAgentString().concat(" AgentWeb/4.1.3 ").concat(" UCBrowser/11.6.4.950 "));
        android.util.Log.i("a", "UserAgentString : " + creator2.a.getUserAgentString());
        // Creates the holder from web.c and web.n only when web.y is unset, so the registration
        // loop below always has one.
        if (web.y == null) {
            g1 webCreator = web.c;
            d_2.d_3 securityType = web.n;
            web.y = new s0(webCreator, securityType);
        }

        android.util.Log.i("d", "mJavaObjects:" + web.j.size());
        androidx.collection.SimpleArrayMap javaObjects = web.j;
        // Registration runs only when objects were supplied; an empty map skips straight to client
        // setup.
        if (javaObjects != null && !javaObjects.isEmpty()) {
            r0 interfaceHolder = web.y;
            Map objects = web.j;
            s0 jsHolder = (s0) interfaceHolder;
            if (jsHolder.a == d_2.d_3.STRICT_CHECK) {
                int webViewType = ((d0) jsHolder.b).n;
            }
            for (Map.Entry entry : (Set<Map.Entry>) objects.entrySet()) {
                Object value = entry.getValue();
                boolean hasInterface = true;
                // When the d0's n equals 2, the annotation check is skipped and every object is
                // registered.
                if (((d0) jsHolder.b).n != 2) {
                    // the object must expose at least one @JavascriptInterface method
                    hasInterface = false;
                    search:
                    for (Method method : value.getClass().getMethods()) {
                        for (Annotation annotation : method.getAnnotations()) {
                            if (annotation instanceof JavascriptInterface) {
                                hasInterface = true;
                                break search;
                            }
                        }
                    }
                }
                // A failing object throws t0 and halts the loop; entries added before it stay
                // registered on the WebView.
                if (!hasInterface) {
                    throw new t0("This object has not offer method javascript to call ,please check addJavascriptInterface annotation was be added");
                }
                String key = (String) entry.getKey();
                android.util.Log.i("s0", "k:" + key + "  v:" + value);
                // The map key becomes the global name that page scripts use to reach the object.
                jsHolder.d.addJavascriptInterface(value, key);
            }
        }

        // Client wiring happens only when web.k is set; otherwise neither client is installed
        // here.
        i1 webSettings = web.k;
        if (webSettings != null) {
            webSettings.b(((d0) web.c).l, null);
            i1 chromeSettings = web.k;
            WebView chromeWebView = ((d0) web.c).l;
            k0 indicatorController = web.f_3;
            // Reuses an existing indicator controller or makes one bound to the d0's k field. It
            // is stored back into web.f_3 so the load step below finds it.
            if (indicatorController == null) {
                indicatorController = new k0();
                indicatorController.a = ((d0) web.c).k;
            }
            Activity activity = web.a;
            web.f_3 = indicatorController;
            i0 jsAccess = web.r;
            if (jsAccess == null) {
                Activity jsActivity = web.a;
                WebView jsWebView = ((d0) web.c).l;
                jsAccess = new d1(jsActivity, jsWebView);
            }
            i0 accessEntry = web.r = jsAccess;
            x0 permissionInterceptor = web.t;
            WebView clientWebView = ((d0) web.c).l;
            v0 defaultChromeClient = new n_2(activity, indicatorController, null, accessEntry, permissionInterceptor, clientWebView);
            android.util.Log.i("d", "WebChromeClient:" + web.g);
            v0 chromeChain = web.x;
            e1 chromeBase = web.g;
            // web.g is put in front of web.x by pointing both its a_4 and b at web.x, which makes
            // web.g the chain head.
            if (chromeBase != null) {
                chromeBase.a_4 = chromeChain;
                chromeBase.b = chromeChain;
                chromeChain = chromeBase;
            }
            // Walks the b links to the tail, counting nodes, and hangs the default n_2 client on
            // the tail's a_4 so it sits behind every chain node. With only web.g set, the count is
            // 1, web.g.a_4 becomes the default and web.g is installed. With neither web.g nor
            // web.x set, the default is installed alone.
            if (chromeChain != null) {
                int chromeCount = 1;
                v0 lastChrome = chromeChain;
                while (lastChrome.b != null) {
                    chromeCount++;
                    lastChrome = lastChrome.b;
                }
                android.util.Log.i("d", "MiddlewareWebClientBase middleware count:" + chromeCount);
                lastChrome.a_4 = defaultChromeClient;
                defaultChromeClient = chromeChain;
            }
            chromeSettings.a(chromeWebView, defaultChromeClient);

            i1 clientSettings = web.k;
            WebView viewClientWebView = ((d0) web.c).l;
            android.util.Log.i("d", "getDelegate:" + web.w);
            // The default view client is built from the activity, web.s, the WebView, web.u and
            // web.v before the same chaining is applied.
            b0.b_2 clientBuilder = b0.a();
            clientBuilder.a = web.a;
            clientBuilder.b = web.s;
            clientBuilder.c = ((d0) web.c).l;
            clientBuilder.d = web.u;
            clientBuilder.e = web.v;
            w0 defaultViewClient = new b0(clientBuilder);
            w0 clientChain = web.w;
            p1 clientBase = web.h;
            // Same linking as the chrome chain: web.h goes in front of web.w, and the default b0
            // client ends up on the tail's a_4.
            if (clientBase != null) {
                clientBase.a_4 = clientChain;
                clientBase.b = clientChain;
                clientChain = clientBase;
            }
            if (clientChain != null) {
                int clientCount = 1;
                w0 lastClient = clientChain;
                while (lastClient.b != null) {
                    clientCount++;
                    lastClient = lastClient.b;
                }
                android.util.Log.i("d", "MiddlewareWebClientBase middleware count:" + clientCount);
                lastClient.a_4 = defaultViewClient;
                defaultViewClient = clientChain;
            }
            clientSettings.c(viewClientWebView, defaultViewClient);
        }

        // web.p must be a c1 whose header holder is set; a null holder throws NullPointerException
        // before anything loads.
        c1 urlLoader = (c1) web.p;
        f0 headers = urlLoader.b;
        if (headers == null) {
            throw new NullPointerException();
        }
        String origin;
        if (TextUtils.isEmpty(loadUrl)) {
            origin = loadUrl;
        } else {
            Uri uri = Uri.parse(loadUrl);
            origin = uri.getScheme() + "://" + uri.getAuthority();
        }

        Map<String, String> headerMap;
        // The first load for an origin creates and stores an empty header map, so later loads of
        // the same origin share that map instance.
        if (headers.a_4.get(origin) == null) {
            headerMap = new androidx.collection.ArrayMap<>();
            headers.a_4.put(origin, headerMap);
        } else {
            headerMap = headers.a_4.get(origin);
        }
        urlLoader.a(loadUrl, headerMap);

        // The indicator view is shown only for a non-empty URL and only when both the controller
        // and its view exist.
        if (!TextUtils.isEmpty(loadUrl)) {
            k0 indicator = web.f_3;
            if (indicator != null) {
                k_2 indicatorView = indicator.a;
                if (indicatorView != null) {
                    indicatorView.show();
                }
            }
        }
        // Stored last, so the lifecycle callbacks only act on a fully built component.
        this.agentWeb = web;
    }

    @Override
    public void initView() {
        // The toolbar must be installed before getSupportActionBar() can return an action bar.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Falls back to about:blank when the intent or its KEY_WEB_URLA extra is absent.
        Intent intent = this.getIntent();
        String pageUrl = "about:blank";
        if (intent != null) {
            String extraUrl = intent.getStringExtra("KEY_WEB_URLA");
            if (extraUrl != null) {
                pageUrl = extraUrl;
            }
        }
        this.url = pageUrl;

        // The address serves as the title until the chrome client reports the page's own title.
        ActionBar titleBar = this.getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(this.url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // web.q must be an e0. Both the WebView instance and its timers are paused, and
        // WebView.pauseTimers applies to every WebView in the process.
        d_2 web = this.agentWeb;
        if (web != null) {
            h1 lifeCycle = web.q;
            if (lifeCycle != null) {
                e0 defaultLifeCycle = (e0) lifeCycle;
                WebView webView = defaultLifeCycle.a;
                if (webView != null) {
                    webView.onPause();
                    defaultLifeCycle.a.pauseTimers();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirror of onPause: the WebView and the process-wide WebView timers are resumed.
        d_2 web = this.agentWeb;
        if (web != null) {
            h1 lifeCycle = web.q;
            if (lifeCycle != null) {
                e0 defaultLifeCycle = (e0) lifeCycle;
                WebView webView = defaultLifeCycle.a;
                if (webView != null) {
                    webView.onResume();
                    defaultLifeCycle.a.resumeTimers();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resumes the process-wide timers that onPause paused, then passes the stored WebView,
        // null or not, to j_2.c.
        d_2 web = this.agentWeb;
        if (web != null) {
            h1 lifeCycle = web.q;
            if (lifeCycle != null) {
                e0 defaultLifeCycle = (e0) lifeCycle;
                WebView webView = defaultLifeCycle.a;
                if (webView != null) {
                    webView.resumeTimers();
                }
                j_2.c(defaultLifeCycle.a);
            }
        }
    }

}
