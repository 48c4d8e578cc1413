// Stand-in for Facebook's AppEventsManager$start$1: only what this project calls.
package com.facebook.appevents;

public class AppEventsManager$start$1 {
}
