/*
 * Forwards a database corruption notice to the Room helper, passing it the database wrapped
 * through getWrappedDb with the shared reference holder.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomOpenHelper

class a_2(
    private val callback: RoomOpenHelper,
    private val dbRef: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        callback.onCorruption(FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(dbRef, dbObj))
    }
}
