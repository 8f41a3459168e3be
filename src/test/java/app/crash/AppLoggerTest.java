/*
 * Logs one line each at LOG, DEBUG and ERROR level. It then reads the rows back through
 * getCounterDao and expects the LOG and ERROR texts, in that order, and no DEBUG text.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.data.database.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import activitylog.PairingSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    @Test
    public void storesLogAndErrorLinesButNotDebugOnes() throws Exception {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "kept");
        AppLogger.logMessage(LogLevel.DEBUG, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "dropped");
        AppLogger.logErrorMessage(LogLevel.ERROR, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "failed");
        List<String> lines = new ArrayList<>();
        // Polls up to 50 times at 50 ms, about 2.5 s, pumping the main looper each time, and stops
        // as soon as two matching lines are read.
        for (int i = 0; i < 50 && lines.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Cleared on each pass so every read starts again from the full table.
            lines.clear();
            // Other tests in this JVM may have logged into the same database: only this test's lines count.
            for (PairingSession log : MyDatabase.getInstance(App.getAppContext()).getCounterDao().getAll()) {
                if (Arrays.asList("kept", "dropped", "failed").contains(log.getPairingCode())) {
                    lines.add(log.getPairingCode());
                }
            }
        }
        assertEquals(Arrays.asList("kept", "failed"), lines);
    }
}
