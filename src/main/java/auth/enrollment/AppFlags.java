package auth.enrollment;

public class AppFlags 
{
	public static boolean processing = false;
	public static boolean canceled = false;
	public static boolean enrollmentEnabled = false;
	public static boolean attestationEnabled = false;
	public static String lastRequestPath;
	
	public static boolean zenvaDex = false;
	
	/**
	 * sendLogToServer resets this on its first read, so each setting covers at most one upload.
	 */
	public static boolean shouldSendActionLogToServer = false;

	/** Set when a user-presence prompt was canceled by the procedure; the consent screens close on it. The next prompt clears it. */
	public static boolean userPresenceCanceled = false;
	public static boolean userVerificationCanceled = false;
	public static boolean userVerificationPending = false;
	/** The action of the consent request now shown; a screen for another request is stale. */
	public static String sourceAction;
	public static boolean requestHandled = false;
	public static boolean requestApproved = false;
	public static boolean requestRejected = false;
	public static boolean saveSessionOnResponse = false;
	public static boolean skipDisplayCheck = false;
	public static boolean skipGetAssertion = false;
	public static boolean credentialSelectionPending = false;
	public static boolean upUvOngoing = false;
	public static boolean localLogsPrepared = false;
	public static boolean localLogSaved = false;
}
