// Stand-in for Gson's JsonParseException: holds only what this project calls.
package com.google.gson;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
