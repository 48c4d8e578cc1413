// Stand-in for datatransport's EventInternal: only what this project names (an event passed on).
package com.google.android.datatransport.runtime;

public class EventInternal {
}
