// Stand-in for the AndroidX SupportSQLiteDatabase (renamed) sqlite.SqlDatabase (compile stand-in: called members only).
package sqlite;

import android.database.Cursor;

public interface SqlDatabase {
    Cursor query(String sql);

    void exec(String sql);
}
