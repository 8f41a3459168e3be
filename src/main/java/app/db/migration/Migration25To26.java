/*
 * Creates an empty activity_log_table with an autoincrement id, and no rows are backfilled.
 * credential_id, action_type, rp_id, user_id and created_at are required, while rp_name, user_name
 * and user_display_name may be null.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration25To26 extends Migration {

    public Migration25To26() {
        super(25, 26);
    }

    @Override
    public void migrate( SupportSQLiteDatabase database) {
        String qrySql = "CREATE TABLE activity_log_table(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, credential_id TEXT NOT NULL , action_type INTEGER NOT NULL , " +
                            "rp_id TEXT NOT NULL , rp_name TEXT , user_id TEXT NOT NULL , user_name TEXT , user_display_name TEXT , created_at INTEGER NOT NULL" +
                        ")";

        database.execSQL(qrySql);
    }
}
