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

/**
 * Finds what opens a link: an app of its own for the link (not a browser), or the browser that
 * offers Custom Tabs.
 */
final class CustomTabsPackageHelper {

    private CustomTabsPackageHelper() {
    }

    /** From API 30 the system itself starts a non-browser app for the link, when one is installed. */
    static boolean tryOpenApi30(Activity activity, Uri url) {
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

    /** Before API 30: starts an app for the link only when it is one that no plain web link reaches. */
    static boolean tryOpenLegacy(Activity activity, Uri url) {
        PackageManager pm = activity.getPackageManager();
        Set<String> browsers = packages(pm.queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null)), 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, url).addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> handlers = packages(pm.queryIntentActivities(intent, 0));
        handlers.removeAll(browsers);
        if (handlers.isEmpty()) {
            return false;
        }
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** The package of a browser that offers Custom Tabs, or null when there is none. */
    static String findPackageName(Context context) {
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
