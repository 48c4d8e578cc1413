// Stand-in for the maps utility MarkerManager: holds only what this project uses (the type).
package com.google.maps.android.collections;

public class MarkerManager {
}
