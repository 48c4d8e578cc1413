// Stand-in for Tika's ExternalParser: holds only what this project calls. Its shrunk static task keeps
// what it is given.
package org.apache.tika.parser.external;

import java.io.InputStream;
import org.apache.tika.metadata.Metadata;

public class ExternalParser {
  public InputStream stream;
  public Metadata metadata;

  public static void d(ExternalParser parser, InputStream stream, Metadata metadata) {
    parser.stream = stream;
    parser.metadata = metadata;
  }

  public static InputStream aGiven;

  public static void a(InputStream stream) {
    aGiven = stream;
  }
}
