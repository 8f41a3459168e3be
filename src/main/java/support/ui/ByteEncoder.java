/*
 * Static view helpers for Java screens; most forward to a single platform or AndroidX call.
 */
package support.ui;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import shared.display.metrics.screen.size.ScreenSizeKt;

/**
 * View helpers of the screens: status bar look, showing and hiding views, screen width.
 */
public final class ByteEncoder {
    public static void setLightStatusBar(Activity activity, boolean light) {
        // light = true asks for dark status bar icons, suited to a light background.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(light);
    }

    public static void setLightMode(Activity activity, boolean light) {
        // Same effect as setLightStatusBar.
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        // GONE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    public static void onClick(View view, Function1<View, Unit> action) {
        // The listener drops the Kotlin lambda's Unit result.
        view.setOnClickListener(action::invoke);
    }

    public static int getScreenWidth() {
        // Reads the shared screenWidth, which stays 0 until something sets it.
        return ScreenSizeKt.getScreenWidth();
    }
}
