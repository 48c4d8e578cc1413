// Stand-in for media3's ExportResult: only what this project names.
package androidx.media3.transformer;

public final class ExportResult {
  ExportResult() {}
}
