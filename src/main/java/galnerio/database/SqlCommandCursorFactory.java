/*
 * Creates standard SQLite cursors after handing each compiled query to a SqlCommand's bindTo, so
 * every query run through this factory passes through that command first.
 */
package galnerio.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tekartik.galnerio.SqlCommand;

public final class SqlCommandCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SqlCommand command;

    public SqlCommandCursorFactory(SqlCommand command) {
        this.command = command;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                            SQLiteQuery query) {
        // This must happen before the cursor is constructed, because the cursor executes this same
        // query object.
        this.command.bindTo(query);
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
