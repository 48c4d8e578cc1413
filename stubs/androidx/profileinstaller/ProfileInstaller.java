// Stand-in for androidx's ProfileInstaller: holds only what this project calls. writeProfile runs its
// write on the executor it is handed and reports to the diagnostics.
package androidx.profileinstaller;

import android.content.Context;
import java.util.concurrent.Executor;

public class ProfileInstaller {
  public interface DiagnosticsCallback {
    void onResultReceived(int code, Object data);
  }

  /** The diagnostics that report nothing (shrunk). */
  public static final DiagnosticsCallback a = (code, data) -> {};

  public static Context written;

  public static void writeProfile(Context context, Executor executor, DiagnosticsCallback diagnostics, boolean forceWriteProfile) {
    // Writes nothing, always reports 1; androidx writes a profile and reports its outcome.
    executor.execute(() -> {
      written = context;
      diagnostics.onResultReceived(1, null);
    });
  }
}
