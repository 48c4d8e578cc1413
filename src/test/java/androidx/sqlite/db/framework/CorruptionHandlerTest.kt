/*
 * Checks that calling onCorruption on the object built from the Room callback and the reference
 * holder gives the callback the holder's wrapper, not the raw database, and that this wrapper
 * delegates to the database that was reported.
 */
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomOpenHelper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CorruptionHandlerTest {
    @Test
    fun corruptionReachesTheCallbackWithTheHoldersWrapper() {
        val callback = RoomOpenHelper()
        val holder = FrameworkSQLiteOpenHelper.DBRefHolder()
        // An in-memory database; it is closed at the end so the test leaves no open handle.
        val db = SQLiteDatabase.create(null)
        a_2(callback, holder).onCorruption(db)
        assertSame(holder.db, callback.corrupted)
        assertSame(db, holder.db.delegate)
        db.close()
    }
}
