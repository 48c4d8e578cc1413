// Stand-in for media3's Presentation: only what this project calls; it keeps the height it is given.
package androidx.media3.effect;

import androidx.media3.common.Effect;

public final class Presentation implements Effect {
  public final int height;

  private Presentation(int height) {
    this.height = height;
  }

  public static Presentation createForHeight(int height) {
    return new Presentation(height);
  }
}
