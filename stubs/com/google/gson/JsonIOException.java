// Stand-in for Gson's JsonIOException: only what this project calls.
package com.google.gson;

public class JsonIOException extends JsonParseException {
  public JsonIOException(String message) {
    super(message);
  }
}
