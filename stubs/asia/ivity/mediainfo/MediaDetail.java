// Stand-in for the media info plugin's MediaDetail: holds only what this project calls (its type).
package asia.ivity.mediainfo;

import java.util.Map;

public class MediaDetail {

  private final Map<String, Object> values;

  public MediaDetail(Map<String, Object> values) {
    this.values = values;
  }

  public Map<String, Object> toMap() {
    return values;
  }
}
