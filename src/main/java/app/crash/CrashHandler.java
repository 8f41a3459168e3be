/*
 * Turns an uncaught throwable into a text report and logs it as an ERROR entry in the log-file
 * category with the CRASH tag, then passes the same exception on. The report holds the throwable's
 * own stack frames and the frames of its direct cause only; deeper causes are left out. Whatever
 * default handler exists when the constructor runs is the one that receives the exception
 * afterwards.
 */
package app.crash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Read once at construction, so a default handler installed after this object is built is
        // never called from here.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // The throwable's toString gives its class name and message, which head the report.
        StringBuilder stackTraceLog = new StringBuilder(throwable + "\n\n");
        stackTraceLog.append("--------- Stack trace ---------\n\n");
        for (StackTraceElement element : stackTraceElements) {
            stackTraceLog.append("    ").append(element.toString()).append("\n");
        }
        stackTraceLog.append("-------------------------------\n\n");

        stackTraceLog.append("--------- Cause ---------\n\n");
        // Only one level of cause is walked; a cause of the cause adds no frames.
        Throwable cause = throwable.getCause();
        if(cause != null) {
            stackTraceLog.append(cause.toString()).append("\n\n");

            StackTraceElement[] causeStackTraceElements = cause.getStackTrace();

            for (StackTraceElement element : causeStackTraceElements) {
                stackTraceLog.append("    ").append(element.toString()).append("\n");
            }
        }

        stackTraceLog.append("-------------------------------\n\n");
        // The whole report goes out as a single log message.
        AppLogger.logMessage(LogLevel.ERROR, LogCategory.LOG_FILE, EventTag.CRASH, stackTraceLog.toString());
        // hand the exception on to the handler that was installed before this one
        defaultHandler.uncaughtException(thread, throwable);
    }
}
