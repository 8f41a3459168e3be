/*
 * Adds an integer client_pin column to setting; existing rows get 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration18To19  extends Migration {

    public Migration18To19() {
        super(18, 19);
    }

    @Override
    public void migrate( SupportSQLiteDatabase database) {
        // Any exception is printed and swallowed, so the migration still completes.
        try {
            database.execSQL("ALTER TABLE setting ADD COLUMN client_pin INTEGER NOT NULL DEFAULT 0");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
