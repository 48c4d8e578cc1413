// Stand-in for Firebase's Qualified: only what this project names (a type).
package com.google.firebase.components;

public final class Qualified<T> {
}
