/*
 * Decides how a link gets opened: first by an app that handles it natively, checked one of two
 * ways depending on the API level, and otherwise by a custom-tabs browser that findPackageName
 * names. The two try methods start the activity themselves and return whether they did, so a false
 * return leaves the caller to fall back. packages is the shared step that turns resolve results
 * into a set of package names.
 */
package customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Finds who opens a link: an app that owns it (not a browser), or a browser with custom tabs. */
public final class CustomTabsPackageHelper {

    private CustomTabsPackageHelper() {
    }

    /** Opens the url in an app that handles it natively, when there is one (API 30+). */
    public static boolean tryOpenApi30(Activity activity, Uri url) {
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw ActivityNotFoundException
        // when only browsers match, and the catch turns that into false. NEW_TASK opens the app in
        // its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, url)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The same before API 30: an app that handles the url and is not also a browser. */
    public static boolean tryOpenLegacy(Activity activity, Uri url) {
        PackageManager pm = activity.getPackageManager();
        Set<String> browsers = packages(pm.queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE), 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, url).addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> handlers = packages(pm.queryIntentActivities(intent, 0));
        // For example, if the handlers are a browser and a shopping app, removing the browser
        // leaves one package, so the intent is started. An app that is also a browser is dropped.
        handlers.removeAll(browsers);
        if (handlers.isEmpty()) {
            return false;
        }
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** The package of a browser that serves custom tabs, or null. */
    public static String findPackageName(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }

    private static Set<String> packages(List<ResolveInfo> infos) {
        Set<String> names = new HashSet<>();
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }
}
