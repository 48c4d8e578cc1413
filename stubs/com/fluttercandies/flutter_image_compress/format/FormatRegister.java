// Stand-in for the image compress plugin's FormatRegister: holds only what this project calls (shrunk
// static a, the handlers by format type).
package com.fluttercandies.flutter_image_compress.format;

import com.fluttercandies.flutter_image_compress.handle.FormatHandler;
import java.util.HashMap;
import java.util.Map;

public final class FormatRegister {
  public static final Map<Integer, FormatHandler> a = new HashMap<>();
}
