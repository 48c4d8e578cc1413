// Stand-in for Room's RoomOpenHelper: only what this project calls. It keeps the database it was
// told is corrupt.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class RoomOpenHelper {
  public SupportSQLiteDatabase corrupted;

  public void onCorruption(SupportSQLiteDatabase db) {
    corrupted = db;
  }
}
