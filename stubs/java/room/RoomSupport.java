// Stand-in for the AndroidX Room open helper delegate (renamed) room.RoomSupport (compile stand-in: called members only).
package room;

import sqlite.SqlDatabase;

public class RoomSupport {
    public Object data;

    public RoomSupport(Object owner, int kind) {
    }

    public static Result validate(SqlDatabase db) {
        return new Result();
    }

    public static void createAllTables(SqlDatabase db) {
    }

    public static class Result {
        public boolean valid;
        public String message;
    }
}
