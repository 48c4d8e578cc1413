// Stand-in for the Facebook SDK's InstrumentData: only what this project calls. A report is loaded from
// its file (JSON); it is valid when it has a non-empty "type"; clear() deletes its file.
package com.facebook.internal.instrument;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;

public final class InstrumentData {
  public final File file;
  private final JSONObject json;

  private InstrumentData(File file, JSONObject json) {
    this.file = file;
    this.json = json;
  }

  public boolean isValid() {
    return json != null && !json.optString("type").isEmpty();
  }

  public void clear() {
    file.delete();
  }

  @Override
  public String toString() {
    return json == null ? "" : json.toString();
  }

  public static final class Builder {
    public static InstrumentData load(File file) {
      try {
        return new InstrumentData(file, new JSONObject(new String(Files.readAllBytes(file.toPath()))));
      } catch (Exception e) {
        return new InstrumentData(file, null);
      }
    }
  }
}
