/*
 * Each handler pairs one ClickCallback with a fixed id. A single callback can therefore serve many
 * views and tell them apart by that id, and the clicked view is passed along too.
 */
package callback;

import android.view.View;

/**
 * Click listener of a data-binding layout: passes each click on to its binding with the id of the
 * bound callback.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickCallback callback;
    private final int callbackId;

    public ClickHandler(ClickCallback callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(callbackId, view);
    }

    public interface ClickCallback {
        void onClick(int callbackId, View view);
    }
}
