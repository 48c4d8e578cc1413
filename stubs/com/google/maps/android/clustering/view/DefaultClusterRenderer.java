// Stand-in for maps-utils' DefaultClusterRenderer: only what this project names (a type).
package com.google.maps.android.clustering.view;

public class DefaultClusterRenderer<T> {
}
