/*
 * Turns a CTAP command code into the command object that will handle it, taking each instance from
 * SingletonRegistry by class. A null code or any code not listed returns null.
 */
package crypto.hmacsecret;

import static app.crash.EventTag.COMMAND;
import static app.crash.LogCategory.LOG_FILE;
import static app.crash.LogLevel.LOG;

import app.crash.AppLogger;

import protocol.CtapCommandCode;

public class CommandFactory {

    public static final String TAG = CommandFactory.class.getSimpleName();
    /**
     * Static and overwritten on every call, so it holds only the command most recently handed out,
     * and it is shared by all callers.
     */
    private static CtapCommand command;

    public static CtapCommand getCommand(CtapCommandCode ctapCommand) {
        AppLogger.logMessage(LOG, LOG_FILE, COMMAND, TAG + ": getCommand: ctapCommand: " + ctapCommand);

        if (ctapCommand == null) {
            return null;
        }
        switch (ctapCommand) {
            case AUTHENTICATOR_MAKE_CREDENTIAL:
                command = SingletonRegistry.getInstance(MakeCredentialCommand.class);
                break;
            case AUTHENTICATOR_GET_ASSERTION:
                command = SingletonRegistry.getInstance(GetAssertionCommand.class);
                break;
            case AUTHENTICATOR_GET_INFO:
                command = SingletonRegistry.getInstance(GetInfoCommand.class);
                break;
            case AUTHENTICATOR_CLIENT_PIN:
                command = SingletonRegistry.getInstance(ClientPinCommand.class);
                break;
            case AUTHENTICATOR_RESET:
                command = SingletonRegistry.getInstance(ResetCommand.class);
                break;
            case AUTHENTICATOR_GET_NEXT_ASSERTION:
                // A get-next-assertion request goes to ProxyGetAssertionCommand, not to
                // GetAssertionCommand.
                command = SingletonRegistry.getInstance(ProxyGetAssertionCommand.class);
                break;

            default:
                command = null;
                break;
        }
        return command;
    }
}
