/*
 * Adds a non-null created_at integer to fido2_credential; every row that existed before this
 * migration carries 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration23To24 extends Migration {

    public Migration23To24() {
        super(23, 24);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE fido2_credential ADD COLUMN created_at INTEGER NOT NULL DEFAULT 0");
    }
}
