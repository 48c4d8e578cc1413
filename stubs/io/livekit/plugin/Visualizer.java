// Stand-in for the livekit plugin's Visualizer (a type here): only what this project calls.
package io.livekit.plugin;

public class Visualizer {
}
