/*
 * Requests an app version update and reports the outcome through the given callback.
 */
package app.notifyid;

public interface UpdateAppVersionGateway {
    void updateAppVersion(String appId, String domain, String platform, UpdateAppVersionCallback updateAppVersionCallback);
}
