// Stand-in for Facebook's CodelessLoggingEventListener: holds only what this project calls (its class).
package com.facebook.appevents.codeless;

public final class CodelessLoggingEventListener {}
