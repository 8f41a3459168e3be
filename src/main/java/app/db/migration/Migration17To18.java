/*
 * Rebuilds paired_pc_table with a new column set by renaming it aside, creating the new table,
 * copying rows and dropping the old copy. It then adds two nullable status columns to
 * multiple_workspace_token.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration17To18 extends Migration {
    public Migration17To18() {
        super(17, 18);
    }

    @Override
    public void migrate( SupportSQLiteDatabase db) {
        // SQLite cannot change existing column definitions in place, so the old table is moved
        // aside and its data copied over.
        db.execSQL("ALTER TABLE paired_pc_table RENAME TO paired_pc_table_tmp");
        db.execSQL("CREATE TABLE paired_pc_table(id TEXT PRIMARY KEY NOT NULL, os_id TEXT DEFAULT '', os_name TEXT NOT NULL DEFAULT '', "
                        + "os_version TEXT NOT NULL DEFAULT '', client_app_version TEXT NOT NULL DEFAULT '', pc_name TEXT NOT "
                        + "NULL DEFAULT '', ip TEXT, location TEXT, smartphone_id TEXT, smartphone_name TEXT, smartphone_activity_time TEXT)");
        // Only five columns are copied, so os_id gets '' and the other new columns stay null;
        // source rows need non-null values for the four NOT NULL text columns, because an explicit
        // NULL is not replaced by the DEFAULT.
        db.execSQL("INSERT INTO paired_pc_table(id, os_name, os_version, client_app_version, pc_name) SELECT id, os_name, " +
                "os_version, client_app_version, pc_name FROM paired_pc_table_tmp");
        db.execSQL("DROP TABLE paired_pc_table_tmp");
        db.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN status_text TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN status_color TEXT DEFAULT NULL");
    }
}
