// Stand-in for Flutter's KeyEmbedderResponder: holds only what this project calls. Its shrunk static keeps
// the key pair and event it is handed.
package io.flutter.embedding.android;

import android.view.KeyEvent;

public class KeyEmbedderResponder {
  public KeyboardMap.KeyPair keyPair;
  public KeyEvent event;

  public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair keyPair, KeyEvent event) {
    responder.keyPair = keyPair;
    responder.event = event;
  }
}
