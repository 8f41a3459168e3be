/*
 * Answers a login-gesture status command with a single byte holding the current login gesture
 * setting's value. processCommand runs the empty prepare hook and then checkLoginGestureSettings,
 * which enters PROCESSING and sends the byte. The transport therefore sees onFinish, onResponse
 * and onTerminate, while cancel jumps to DONE without a response.
 */
package app.galdario.command;

import com.melrario.authenticator.app.App;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import app.repository.SettingRepository;

import fido.service.CancelReason;

public class GetLoginGestureStatus extends Command
{
    public static final String TAG = "e";

    public GetLoginGestureStatus()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": GetLoginGestureStatus");
    }

    private void checkLoginGestureSettings()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": checkLoginGestureSettings");
        setState(State.PROCESSING);

        byte[] bytes = new byte[1];

        // The cast keeps only the low 8 bits, so a value of 300 would arrive as 44.
        bytes[0] = (byte) SettingRepository.getInstance(App.getInstance()).getSetting().getLoginGesture().getValue();

        sendResponse(bytes);
    }

    @Override
    public void cancel(CancelReason cancelReason)
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": cancel");
        this.setState(State.DONE);

    }

    @Override
    public void setState(Command.State state)
    {
        this.state = state;
        // ANSWERING and DONE both call the transport, so it must be set before processCommand or
        // cancel.
        if (state.equals(State.ANSWERING))
        {
            transport.onFinish();
        }
        else if (state.equals(State.DONE))
        {
            this.reset();
            transport.onTerminate();
        }
    }

    @Override
    public void processCommand()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": processCommand");
        prepare();
        checkLoginGestureSettings();
    }

    protected void prepare()
    {
    }

    protected void reset()
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": reset");
    }
}
