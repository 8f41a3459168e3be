/*
 * Adds a non-null last_modified_at integer to multiple_workspace_token; existing rows start at 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration21To22 extends Migration {

    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN last_modified_at INTEGER NOT NULL DEFAULT 0");
    }
}
