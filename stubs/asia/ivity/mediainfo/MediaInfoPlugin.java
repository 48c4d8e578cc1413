// Stand-in for the media info plugin: holds only what this project calls (shrunk field e, its player).
package asia.ivity.mediainfo;

import com.google.android.exoplayer2.Player;

public class MediaInfoPlugin {
  public Player e;
}
