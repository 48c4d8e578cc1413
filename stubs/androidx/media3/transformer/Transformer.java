// Stand-in for media3's Transformer: only what this project calls. The export copies the input file
// to the output path in STEPS parts, one part every STEP_MS on the looper the transformer was built
// on, advancing the progress; then it reports completion, or the error, to the listeners there.
// cancel() stops it without a report.
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.MediaItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
  public static final int PROGRESS_STATE_NOT_STARTED = 0;
  /**
   * In media3, PROGRESS_STATE_AVAILABLE is 2 and 1 means waiting for availability; here it is 1.
   */
  public static final int PROGRESS_STATE_AVAILABLE = 1;
  static final int STEPS = 10;
  static final long STEP_MS = 100;

  public interface Listener {
    default void onCompleted(Composition composition, ExportResult exportResult) {}

    default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {}
  }

  public static final class Builder {
    private final Context context;
    private final List<Listener> listeners = new ArrayList<>();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder addListener(Listener listener) {
      listeners.add(listener);
      return this;
    }

    public Transformer build() {
      return new Transformer(listeners, new Handler(Looper.myLooper()));
    }
  }

  private final List<Listener> listeners;
  private final Handler handler;
  /** The composition being exported. */
  public Composition s;
  /** Builds the result reported to the listeners. */
  public final ExportResult.Builder p = new ExportResult.Builder();
  private String outputPath;
  private byte[] input;
  private FileOutputStream output;
  private int progressState = PROGRESS_STATE_NOT_STARTED;
  private int progress;
  private int step;

  private Transformer(List<Listener> listeners, Handler handler) {
    this.listeners = new ArrayList<>(listeners);
    this.handler = handler;
  }

  public void start(MediaItem mediaItem, String path) {
    start(new EditedMediaItem.Builder(mediaItem).build(), path);
  }

  /**
   * Unlike media3, which throws IllegalStateException while an export is in progress, this stub
   * resets its state and starts again.
   */
  public void start(EditedMediaItem editedMediaItem, String path) {
    s = new Composition(editedMediaItem);
    outputPath = path;
    input = null;
    step = 0;
    progress = 0;
    progressState = PROGRESS_STATE_AVAILABLE;
    handler.postDelayed(this::exportStep, STEP_MS);
  }

  public int getProgress(ProgressHolder progressHolder) {
    if (progressState == PROGRESS_STATE_AVAILABLE) {
      progressHolder.progress = progress;
    }
    return progressState;
  }

  public void cancel() {
    handler.removeCallbacksAndMessages(null);
    stop();
  }

  /**
   * Unlike media3, which decodes, applies the item's effects and encodes again, this stub copies
   * the input bytes unchanged, so effects never alter the output.
   */
  private void exportStep() {
    try {
      if (input == null) {
        input = Files.readAllBytes(new File(s.editedMediaItem.mediaItem.uri.getPath()).toPath());
        output = new FileOutputStream(outputPath);
      }
      int from = (int) ((long) input.length * step / STEPS);
      step++;
      int to = (int) ((long) input.length * step / STEPS);
      output.write(input, from, to - from);
      progress = step * 100 / STEPS;
      if (step < STEPS) {
        handler.postDelayed(this::exportStep, STEP_MS);
        return;
      }
      stop();
      for (Listener listener : listeners) {
        listener.onCompleted(s, p.build());
      }
    } catch (IOException e) {
      stop();
      ExportException exportException = new ExportException(e.getMessage(), e);
      for (Listener listener : listeners) {
        listener.onError(s, p.build(), exportException);
      }
    }
  }

  private void stop() {
    progressState = PROGRESS_STATE_NOT_STARTED;
    if (output != null) {
      try {
        output.close();
      } catch (IOException ignored) {
        // nothing more to write
      }
      output = null;
    }
  }
}
