// Stand-in for media3's SonicAudioProcessor: only what this project calls; it keeps the speed it is given.
package androidx.media3.common.audio;

public class SonicAudioProcessor implements AudioProcessor {
  public float speed = 1f;

  public void setSpeed(float speed) {
    this.speed = speed;
  }
}
