// Stand-in for the Facebook SDK's HttpMethod: only what this project calls.
package com.facebook;

/**
 * Only GET exists here; the SDK's enum also has POST and DELETE.
 */
public enum HttpMethod {
  GET
}
