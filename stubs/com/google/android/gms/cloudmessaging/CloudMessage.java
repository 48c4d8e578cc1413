// Stand-in for Play services' CloudMessage: only what this project names.
package com.google.android.gms.cloudmessaging;

public class CloudMessage {
}
