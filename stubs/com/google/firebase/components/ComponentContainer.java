// Stand-in for Firebase's ComponentContainer: only what this project uses (the type).
package com.google.firebase.components;

public interface ComponentContainer {
}
