// Stand-in for androidx's MenuHostHelper (here the shrinker's merged type for a codec adapter): holds
// only what this project calls.
package androidx.core.view;

public class MenuHostHelper {}
