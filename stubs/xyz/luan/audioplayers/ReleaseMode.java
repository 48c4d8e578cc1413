// Stand-in for the audioplayers plugin's ReleaseMode: only what this project calls.
package xyz.luan.audioplayers;

public enum ReleaseMode {
  /**
   * The plugin also defines RELEASE and STOP.
   */
  LOOP
}
