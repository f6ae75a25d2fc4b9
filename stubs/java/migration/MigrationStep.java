// Stand-in for the AndroidX Room Migration (renamed) migration.MigrationStep (compile stand-in: called members only).
package migration;

import sqlite.SqlDatabase;

public abstract class MigrationStep {
    public abstract void apply(SqlDatabase db);
}
