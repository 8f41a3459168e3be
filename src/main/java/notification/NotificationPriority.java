/*
 * Maps each listed notification to one fixed id, read through getId.
 */
package notification;

/**
 * Fixed ids of the notifications that replace their earlier copy instead of stacking; they lie
 * above the random ids (1 to 1000) that NotificationBuilder hands out.
 */
public enum NotificationPriority {
    OBR(1001);

    private final int id;

    NotificationPriority(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
