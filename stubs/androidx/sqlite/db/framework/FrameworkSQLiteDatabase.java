// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase: only what this project calls. It wraps the
// platform database it is given.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
  public final SQLiteDatabase delegate;

  public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
    this.delegate = delegate;
  }
}
