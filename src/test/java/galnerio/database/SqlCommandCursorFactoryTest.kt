/*
 * Runs real SQLite queries built from SqlCommand objects through SqlCommandCursorFactory, checking
 * that the command's argument list, not the null selection arguments passed to
 * rawQueryWithFactory, decides which rows come back.
 */
package galnerio.database

import android.database.sqlite.SQLiteDatabase
import com.tekartik.galnerio.SqlCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A query through the factory runs with the command's arguments bound. */
@RunWith(RobolectricTestRunner::class)
class SqlCommandCursorFactoryTest {
    @Test
    fun everyCursorRunsWithTheCommandsArguments() {
        // create(null) opens an in-memory database, so each run starts from just the three rows
        // inserted here.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (name TEXT, n INTEGER, x REAL)")
        listOf(arrayOf<Any?>("a", 1, 0.5), arrayOf<Any?>("b", 2, 1.5), arrayOf<Any?>(null, 3, 2.5))
            .forEach { db.execSQL("INSERT INTO t VALUES (?, ?, ?)", it) }
        // Collects each row as name:n until moveToNext fails; use closes the cursor once the rows
        // are read.
        fun rows(sql: String, vararg args: Any?): List<String> {
            val command = SqlCommand(sql, args.toList())
            db.rawQueryWithFactory(SqlCommandCursorFactory(command), command.sql, null, null).use { c ->
                return generateSequence { if (c.moveToNext()) "${c.getString(0)}:${c.getInt(1)}" else null }.toList()
            }
        }
        // Only row b satisfies all three bindings (name b, n 2 above 1, x 1.5 below 2.0), which
        // also shows string, int and double arguments are bound.
        assertEquals(listOf("b:2"), rows("SELECT name, n FROM t WHERE name = ? AND n > ? AND x < ?", "b", 1, 2.0))
        // A null argument binds as SQL NULL, matched here with IS, and the null name prints as
        // "null".
        assertEquals(listOf("null:3"), rows("SELECT name, n FROM t WHERE name IS ? AND n = ?", null, 3))
        // With no arguments the factory still works and returns every row in n order.
        assertEquals(listOf("a:1", "b:2", "null:3"), rows("SELECT name, n FROM t ORDER BY n"))
    }
}
