// Stand-in for Facebook's LoggingBehavior: only what this project calls.
package com.facebook;

public enum LoggingBehavior {
  APP_EVENTS
}
