// Stand-in for Tika's Metadata: holds only what this project calls (its type).
package org.apache.tika.metadata;

public class Metadata {}
