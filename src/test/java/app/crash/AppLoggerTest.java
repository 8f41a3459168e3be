package app.crash;

import static org.junit.Assert.assertEquals;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.data.database.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import activitylog.PairingSession;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    @Test
    public void storesLogAndErrorLinesButNotDebugOnes() throws Exception {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "kept");
        AppLogger.logMessage(LogLevel.DEBUG, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "dropped");
        AppLogger.logErrorMessage(LogLevel.ERROR, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN, "failed");
        List<PairingSession> logs = null;
        for (int i = 0; i < 50 && (logs == null || logs.size() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            logs = MyDatabase.getInstance(App.getAppContext()).getCounterDao().getAll().stream()
                    .filter(log -> log.getPairingCode().matches("kept|dropped|failed")).collect(Collectors.toList());
        }
        assertEquals(2, logs.size());
        assertEquals("kept", logs.get(0).getPairingCode());
        assertEquals("failed", logs.get(1).getPairingCode());
    }
}
