// Stand-in for the Facebook SDK's ModelManager: only what this project calls (its class).
package com.facebook.appevents.ml;

public final class ModelManager {
}
