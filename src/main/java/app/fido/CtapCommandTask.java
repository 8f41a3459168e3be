/*
 * Runs a Command's processCommand on an AsyncTask background thread; only the first argument is
 * processed, and a null or empty argument list does nothing.
 */
package app.fido;

import android.os.AsyncTask;

import app.galdario.command.Command;

public class CtapCommandTask extends AsyncTask<Command, Void, Void> {

    private static final String TAG = CtapCommandTask.class.getSimpleName();

    @Override
    protected Void doInBackground(Command... params) {
        if (params != null && params.length > 0) {
            Command command = params[0];
            command.processCommand();
        }
        return null;
    }
}
