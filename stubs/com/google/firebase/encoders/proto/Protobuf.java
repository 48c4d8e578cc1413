// Stand-in for Firebase's proto encoder annotation Protobuf: holds only what this project uses (the type).
package com.google.firebase.encoders.proto;

public @interface Protobuf {
}
