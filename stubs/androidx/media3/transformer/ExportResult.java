// Stand-in for media3's ExportResult: only what this project names.
package androidx.media3.transformer;

public final class ExportResult {
  ExportResult() {}

  public static final class Builder {
    public ExportResult build() {
      return new ExportResult();
    }
  }
}
