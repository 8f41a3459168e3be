/*
 * Runs start() on the first U2F request handler it is given on an AsyncTask background thread;
 * further handlers are ignored and the task produces no result.
 */
package app.galdario;

import android.os.AsyncTask;

import u2f.U2fRequestHandler;

public class CtapAsyncTask extends AsyncTask<U2fRequestHandler, Void, Void> {
    private static final String TAG = CtapAsyncTask.class.getSimpleName();

    @Override
    protected Void doInBackground(U2fRequestHandler... ctapRequests) {
        if (ctapRequests != null && ctapRequests.length > 0) {
            ctapRequests[0].start();
        }
        return null;
    }
}
