/*
 * Stateless static helpers, each standing alone: a lookup of running services, a short vibration,
 * and a JSON-to-Bundle conversion with a matching Bundle-to-text printer.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Small Android helpers: service state, a short vibration, JSON push payloads as bundles. */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are listed. Matching is by
        // fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator skip it silently. The one-shot lasts 200 milliseconds at the
        // default strength.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Nested objects become nested bundles, every other value its string. */
    public static Bundle bundleFromJson(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Example: {"a":1,"b":{"c":true}} gives a="1" and a nested bundle b with c="true".
            // Arrays and JSON null also end up as their string forms.
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, bundleFromJson((JSONObject) value));
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    public static String bundleToString(Bundle bundle) {
        // Output looks like {k=v k2=v2 }, with a space before the closing brace and keys in the
        // bundle's own order. A null bundle gives the text null.
        if (bundle == null) return "null";
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            text.append(key).append('=').append(bundle.get(key)).append(' ');
        }
        return text.append('}').toString();
    }
}
