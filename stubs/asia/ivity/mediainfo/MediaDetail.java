// Stand-in for the media info plugin's MediaDetail: holds only what this project calls (its type).
package asia.ivity.mediainfo;

public class MediaDetail {}
