// Stand-in for the Facebook SDK's GraphRequest: holds only what this project calls (a type here).
package com.facebook;

public class GraphRequest {}
