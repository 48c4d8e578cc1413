// Stand-in for the sqflite plugin's SqlCommand (under its renamed package): holds only what this project calls.
// A command is its SQL and the arguments that bindTo puts in the program's places 1..n.
package com.tekartik.galnerio;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

public final class SqlCommand {
    public final String sql;
    public final List<Object> arguments;

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    public void bindTo(SQLiteProgram program) {
        if (arguments == null) {
            return;
        }
        for (int i = 0; i < arguments.size(); i++) {
            Object value = arguments.get(i);
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                program.bindLong(index, (Boolean) value ? 1 : 0);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }
}
