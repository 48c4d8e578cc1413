// Stand-in for the Facebook SDK's FetchedAppSettings: only what this project calls.
package com.facebook.internal;

public final class FetchedAppSettings {
}
