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
}
