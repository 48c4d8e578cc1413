// Stand-in for AppsFlyer's AFh1uSDK: only what this project calls.
package com.appsflyer.internal;

public class AFh1uSDK {
}
