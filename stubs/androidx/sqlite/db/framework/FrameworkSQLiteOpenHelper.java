// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper: only what this project calls. The
// holder keeps the wrapper of the platform database last seen, so one database has one wrapper.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

public class FrameworkSQLiteOpenHelper {
  public static final class DBRefHolder {
    public FrameworkSQLiteDatabase db;
  }

  public static class OpenHelper {
    public static FrameworkSQLiteDatabase getWrappedDb(DBRefHolder refHolder, SQLiteDatabase sqLiteDatabase) {
      if (refHolder.db == null || refHolder.db.delegate != sqLiteDatabase) {
        refHolder.db = new FrameworkSQLiteDatabase(sqLiteDatabase);
      }
      return refHolder.db;
    }
  }
}
