/*
 * Keeps one shared set of update facts. The chained setters only store status, link and latest
 * version and tell nobody. showUpdateDialog, or showUpdate which calls it, then notifies observers
 * with the status as argument. The setters must therefore run before the notify, and observers
 * read link and version through the getters.
 */
package app.update;

import com.melrario.authenticator.model.UpdateStatus;

import java.util.Observable;

/**
 * The app's update state as the servers report it (status, store link, latest version); screens
 * observe it and show the update prompt when it is shown.
 */
public final class UpdateManager extends Observable {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateStatus status;
    private String link;
    private String latestVersion;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public UpdateManager setStatus(UpdateStatus status) {
        this.status = status;
        return this;
    }

    public UpdateManager setLink(String link) {
        this.link = link;
        return this;
    }

    public UpdateManager setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        return this;
    }

    public UpdateStatus getUpdateStatus() {
        return status;
    }

    /** Where the update is got: the store link. */
    public String getUpdateInfo() {
        return link;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getStatusDescription() {
        return latestVersion;
    }

    /** Tells the observing screens to show the prompt for the current status. */
    public void showUpdateDialog() {
        // Without setChanged, java.util.Observable's notifyObservers does nothing. The status
        // passed is null if setStatus never ran.
        setChanged();
        notifyObservers(status);
    }

    public void showUpdate() {
        showUpdateDialog();
    }
}
