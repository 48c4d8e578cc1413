// Stand-in for the image compress plugin: holds only what this project calls (shrunk static c, show log).
package com.fluttercandies.flutter_image_compress;

public class ImageCompressPlugin {
  public static boolean c;
}
