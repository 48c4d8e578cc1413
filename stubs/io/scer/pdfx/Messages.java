// Stand-in for pdfx's Messages (the plugin's API): only what this project calls.
package io.scer.pdfx;

public interface Messages {
  Long registerTexture();

  default void unregisterTexture(dev.flutter.pigeon.Pigeon.UnregisterTextureMessage message) {}

  default void closePage(dev.flutter.pigeon.Pigeon.IdMessage message) {}
}
