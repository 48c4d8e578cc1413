// Stand-in for the pdfx plugin's pigeon classes: only what this project names.
package dev.flutter.pigeon;

public class Pigeon {
  public static class UnregisterTextureMessage {
  }

  public static class IdMessage {
    public String id;
  }
}
