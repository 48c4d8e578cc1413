// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper: only what this project calls. The
// holder keeps the wrapper of the platform database last seen, so one database has one wrapper.
package androidx.sqlite.db.framework;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.database.sqlite.SQLiteDatabase;

public class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
  public final Context context;
  public final String name;
  public final SupportSQLiteOpenHelper.Callback callback;
  public final boolean useNoBackupDirectory;
  public final boolean allowDataLossOnRecovery;

  public FrameworkSQLiteOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
    this.context = context;
    this.name = name;
    this.callback = callback;
    this.useNoBackupDirectory = useNoBackupDirectory;
    this.allowDataLossOnRecovery = allowDataLossOnRecovery;
  }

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
