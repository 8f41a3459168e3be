/*
 * Runs the first given CtapCommand's processCommand on an AsyncTask background thread, and does
 * nothing for null or empty input.
 */
package fido.ctap;

import android.os.AsyncTask;

import crypto.hmacsecret.CtapCommand;

public class CommandTask extends AsyncTask<CtapCommand, Void, Void> {

    private static final String TAG = CommandTask.class.getSimpleName();
    
    @Override
    protected Void doInBackground(CtapCommand... commands) {
        if (commands != null && commands.length > 0) {
            commands[0].processCommand();
        }
        // There is no result to hand back to the UI thread.
        return null;
    }
}
