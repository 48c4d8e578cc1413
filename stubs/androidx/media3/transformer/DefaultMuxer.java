// Stand-in for the shrunk holder kept under media3's DefaultMuxer.Factory name: only what this project
// reads (a: the channel result it answers).
package androidx.media3.transformer;

public final class DefaultMuxer {
  public static final class Factory {
    public Object a;
  }
}
