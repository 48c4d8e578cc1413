// Stand-in for media3's ExportResult: only what this project names. It holds the bytes written.
package androidx.media3.transformer;

public final class ExportResult {
  public final long fileSizeBytes;

  ExportResult(long fileSizeBytes) {
    this.fileSizeBytes = fileSizeBytes;
  }
}
