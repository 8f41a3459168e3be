/*
 * Adds a non-null storage_location to multiple_workspace_token with 0 for existing rows; SQLite
 * gives the INT type integer affinity.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration24To25 extends Migration {

    public Migration24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN storage_location INT NOT NULL DEFAULT 0");
    }
}
