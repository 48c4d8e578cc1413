// Stand-in for Firebase's FirebaseNoSignedInUserException: only what this project calls.
package com.google.firebase.internal.api;

public class FirebaseNoSignedInUserException extends Exception {
  public FirebaseNoSignedInUserException(String message) {
    super(message);
  }
}
