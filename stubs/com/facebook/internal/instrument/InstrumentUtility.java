// Stand-in for Facebook's InstrumentUtility: holds only what this project calls. It keeps the files it
// is asked to write, by name.
package com.facebook.internal.instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstrumentUtility {
  public static final Map<String, String> files = new HashMap<>();

  /**
   * Kept in memory; the SDK writes a file in the report folder.
   */
  public static void writeFile(String name, String content) {
    files.put(name, content);
  }

  /** The folder of the report files; none unless set. */
  public static File reportDir;
  /** Each batch of reports sent, by type. */
  public static final List<Map.Entry<String, JSONArray>> sent = new ArrayList<>();

  public static File getInstrumentReportDir() {
    return reportDir;
  }

  /** The file written under that name, read as JSON; null when there is none or it is not JSON. */
  public static JSONObject readFile(String name) {
    try {
      String content = files.get(name);
      return content == null ? null : new JSONObject(content);
    } catch (JSONException e) {
      return null;
    }
  }

  public static boolean deleteFile(String name) {
    return files.remove(name) != null;
  }

  /** Keeps the batch as sent and hands the callback a response without error. */
  public static void sendReports(String type, JSONArray reports, GraphRequest.Callback callback) {
    // Sends nothing; the SDK posts the reports in a Graph request.
    sent.add(new AbstractMap.SimpleEntry<>(type, reports));
    callback.onCompleted(new GraphResponse(null));
  }
}
