/*
 * Adds a nullable workspace_type integer to multiple_workspace_token; existing rows get NULL
 * because no default is given.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration19To20 extends Migration {

    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public void migrate( SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN workspace_type INTEGER");
    }
}
