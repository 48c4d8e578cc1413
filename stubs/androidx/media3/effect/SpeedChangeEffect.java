// Stand-in for media3's SpeedChangeEffect: only what this project calls; it keeps the speed it is given.
package androidx.media3.effect;

import androidx.media3.common.Effect;

public final class SpeedChangeEffect implements Effect {
  public final float speed;

  public SpeedChangeEffect(float speed) {
    this.speed = speed;
  }
}
