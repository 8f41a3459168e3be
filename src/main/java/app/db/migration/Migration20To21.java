/*
 * Adds token_policy_proximity_needed to multiple_workspace_token; the DEFAULT 0 is what lets
 * SQLite add a NOT NULL column to a table that already has rows.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration20To21 extends Migration {

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN token_policy_proximity_needed INTEGER DEFAULT 0 NOT NULL");
    }
}
