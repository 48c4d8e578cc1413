// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper: only what this project calls.
package androidx.sqlite.db;

import android.content.Context;

public interface SupportSQLiteOpenHelper {
  /**
   * Empty here; androidx's Callback holds the schema version and abstract onCreate and onUpgrade.
   */
  abstract class Callback {
  }

  final class Configuration {
    public final Context context;
    public final String name;
    public final Callback callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;

    public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
      this.context = context;
      this.name = name;
      this.callback = callback;
      this.useNoBackupDirectory = useNoBackupDirectory;
      this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
  }

  interface Factory {
    SupportSQLiteOpenHelper create(Configuration configuration);
  }
}
