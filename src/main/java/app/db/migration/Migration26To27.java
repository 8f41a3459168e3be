/*
 * Adds three nullable text columns to multiple_workspace_token for plan name, registration date
 * and licence expiry date. Existing rows get NULL in each column.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration26To27 extends Migration {

    public Migration26To27() {
        super(26, 27);
    }
    @Override
    public void migrate( SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN plan_name TEXT");
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN registration_date TEXT");
        database.execSQL("ALTER TABLE multiple_workspace_token ADD COLUMN license_expiry_date TEXT");
    }
}
