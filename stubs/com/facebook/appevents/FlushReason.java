// Stand-in for the Facebook SDK's FlushReason: only what this project calls.
package com.facebook.appevents;

/**
 * Only two reasons exist here; the SDK's enum has more, such as EXPLICIT.
 */
public enum FlushReason {
  TIMER,
  EVENT_THRESHOLD
}
