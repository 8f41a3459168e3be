/*
 * server() runs once before the tests, starting the StandInServer and pointing its properties at
 * it. start() marks the app online, sets up the device and hands each launcher activity of the
 * app's own package to show(). show() uses land() to follow the activities each one starts, prints
 * the landing activity and the visible texts gathered by collect(), and renders its decor view
 * into a PNG. DeviceSetupTest also calls online().
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The program's start: `mvn -B -q test -Dtest=StartProgram`. Runs the real App and each launcher
 * entry of the manifest under Robolectric against the stand-in server, follows the screens they
 * start, prints the screen each lands on (activity and visible texts) and saves its screenshot in
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @BeforeClass
    public static void server() throws Exception {
        String url = StandInServer.start();
        for (String p : StandInServer.PROPERTIES) System.setProperty(p, url);
        System.out.println("Stand-in server at " + url);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        // Splash keeps the splash screen on until it has routed: frames drawn at once would redraw it without end.
        ShadowChoreographer.setPaused(true);
        // A phone has a name, which the activation requests send; Robolectric's device has none.
        Settings.Global.putString(app.getContentResolver(), "device_name", "Robolectric phone");
        // setPackage keeps the query to this app's own launcher entries; each is shown in the
        // order the package manager lists them.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
            show(app, launcher.activityInfo.name);
        }
    }

    /** Robolectric registers network callbacks but calls none: tell the app's monitor it is online. */
    public static void online(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /** Starts an activity, follows the activities it starts, and returns the one it lands on. */
    @SuppressWarnings("unchecked")
    public static Activity land(Application app, Intent intent) throws ClassNotFoundException {
        Activity shown = null;
        // At most five activities are built per launcher; the chain stops earlier when a wait ends
        // with no new activity started.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            // Only explicit intents can be followed: one started without a component fails here
            // with NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Screens call the server in the background or post delayed work: wait up to 5 s for the next one.
            for (int wait = 0; intent == null && wait < 50 && !interrupted(); wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return shown;
    }

    /**
     * Sleeps as a side effect; returns true only when the sleep was interrupted, which ends the
     * waiting.
     */
    private static boolean interrupted() {
        try {
            Thread.sleep(100);
            return false;
        } catch (InterruptedException e) {
            return true;
        }
    }

    private static void show(Application app, String name) throws Exception {
        System.out.println("Launcher " + name);
        Activity shown;
        try {
            // ClassNotFoundException from land() means the launcher, or a screen it starts, has no
            // compiled class; that launcher is reported and skipped.
            shown = land(app, new Intent(Intent.ACTION_MAIN).setClassName(app, name));
        } catch (ClassNotFoundException e) {
            System.out.println("  not in the build yet: " + e.getMessage());
            return;
        }
        View root = shown.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("  lands on " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        System.out.println("  texts:" + texts);
        // A root that Robolectric left unlaid-out has width 0; it is then measured and laid out at
        // 1080 x 1920 before drawing.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE, the draw paints real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name, so two launchers landing on
        // the same activity write the same file, the later one replacing the earlier.
        File png = new File("target/start/" + shown.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + png.getAbsolutePath());
    }

    /**
     * Walks the views depth-first in child order. A view that is not VISIBLE is skipped along with
     * all its children, and each TextView, including subclasses such as Button, adds its non-empty
     * text on a new indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
