// Stand-in for Facebook's AttributionIdentifiers: only what this project calls.
package com.facebook.internal;

public class AttributionIdentifiers {
}
