/*
 * Maps a custom command type to its shared Command instance from SingletonRegistry, after logging
 * the payload decoded as CBOR. For the login-gesture type, it also turns a non-empty payload into
 * JSON and stores the dongle name, version and serial number before returning.
 */
package app.galdario.command;

import com.google.iot.cbor.CborParseException;
import com.melrario.authenticator.app.App;

import com.google.iot.cbor.CborObject;

import app.protocol.CustomCommandType;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import org.json.JSONObject;

import preferences.DongleInfoStore;

public class CommandFactory
{
    public static final String TAG = "c";

    public static Command createCommand(CustomCommandType customCommand, byte[] data)
    {
        try
        {
            // An empty payload is logged as an empty string. A payload that fails CBOR parsing is
            // only printed, and the command is still created.
            AppLogger.writeLogBytes(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, data, TAG + " getCommand(), CustomCommand: " + customCommand.name() + " Payload: " + (data.length != 0 ? CborObject.createFromCborByteArray(data) : ""));
        }
        catch (CborParseException e)
        {
            e.printStackTrace();
        }

        Command command = null;

        // Types without a case leave command null, so the caller gets null back.
        switch (customCommand)
        {
            case UPDATE_INFO_STATUS:
            {
                command = SingletonRegistry.getInstance(GetInfoCommand.class);
                break;
            }
            case UPDATE_LOGIN_GESTURE_STATUS:
            {
                // Every call returns the same instance, so fields set on it by an earlier call
                // remain until overwritten.
                command = SingletonRegistry.getInstance(GetLoginGestureStatus.class);
                if (data.length != 0)
                {
                    try
                    {
                        String content = CborObject.createFromCborByteArray(data).toJsonString();
                        saveDongleInfo(content);
                    }
                    catch (CborParseException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case UPDATE_TAP_CONFIRMATION_STATUS:
            {
                command = SingletonRegistry.getInstance(TapConfirmationCommand.class);
                break;
            }
        }

        return command;
    }

    /**
     * Method to save Token :
     * Dongle Name, Dongle Version & Dongle Serial number
     * from the Payload of CustomCommand UpdateLoginGestureStatus received
     *
     * @param content of CustomCommand UpdateLoginGestureStatus
     */
    private static void saveDongleInfo(String content)
    {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.COMMAND, TAG + ": saveDongleInfo: " + content);
        try
        {
            // Keys "1", "2" and "3" are all read before anything is stored. If "3" is missing,
            // getString throws, the catch prints it, and none of the three values is saved.
            JSONObject object = new JSONObject(content);

            String dongleName = object.getString("1");
            String dongleVersion = object.getString("2");
            String dongleSerialNumber = object.getString("3");

            DongleInfoStore.setDongleName(App.getAppContext(), dongleName);
            DongleInfoStore.setDongleVersion(App.getAppContext(), dongleVersion);
            DongleInfoStore.setDongleSerialNumber(App.getAppContext(), dongleSerialNumber);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
