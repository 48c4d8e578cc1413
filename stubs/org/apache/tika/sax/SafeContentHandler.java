// Stand-in for Tika's SafeContentHandler: only what this project calls. Its shrunk static write
// keeps the characters it is given.
package org.apache.tika.sax;

public class SafeContentHandler {
  public interface Output {
    void write(char[] ch, int start, int length);
  }

  public final StringBuilder written = new StringBuilder();

  public static void b(SafeContentHandler handler, char[] ch, int start, int length) {
    handler.written.append(ch, start, length);
  }

  public static void a(SafeContentHandler handler, char[] ch, int start, int length) {
    handler.written.append(ch, start, length);
  }
}
