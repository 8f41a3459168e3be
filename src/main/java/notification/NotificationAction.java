/*
 * Selects which kind of PendingIntent NotificationAction2 builds: broadcast, activity start or
 * service start.
 */
package notification;

public enum NotificationAction {
    BROADCAST,
    START_ACTIVITY,
    START_SERVICE
}
