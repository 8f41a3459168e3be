/*
 * Adds a nullable key_name text column and a non-null skin integer to multiple_workspace_token;
 * existing rows get NULL and 1.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration22To23 extends Migration {

    public Migration22To23() {
        super(22, 23);
    }

    @Override
    public void migrate( SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN key_name TEXT");
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN skin INTEGER DEFAULT 1 NOT NULL");
    }
}
