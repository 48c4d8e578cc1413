// Stand-in for Facebook's AppEvent: only what this project calls.
package com.facebook.appevents;

public class AppEvent {
}
