// Stand-in for Facebook's ErrorReportData: holds only what this project calls (shrunk fields: a the
// file name, b the message, c the time). A report made from a message is stamped with the time.
package com.facebook.internal.instrument.errorreport;

public final class ErrorReportData {
  public String a;
  public String b;
  public Long c;

  public ErrorReportData() {
  }

  public ErrorReportData(String message) {
    this(message, System.currentTimeMillis() / 1000);
  }

  public ErrorReportData(String message, Long time) {
    b = message;
    c = time;
    a = "error_log_" + time + ".json";
  }

  @Override
  public String toString() {
    return "{\"error_message\":" + org.json.JSONObject.quote(b) + ",\"timestamp\":" + c + "}";
  }
}
