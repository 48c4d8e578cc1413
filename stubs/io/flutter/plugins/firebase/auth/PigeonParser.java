// Stand-in for flutterfire auth's PigeonParser: only what this project calls. A factor goes to Dart
// as its uid.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.MultiFactorInfo;
import java.util.ArrayList;
import java.util.List;

public class PigeonParser {
  public static List<Object> multiFactorInfoToPigeon(List<MultiFactorInfo> infos) {
    List<Object> out = new ArrayList<>();
    for (MultiFactorInfo info : infos) {
      // The plugin sends whole factor records, not just uids.
      out.add(info.uid);
    }
    return out;
  }
}
