// Stand-in for the shrinker's enum helper kept in datastore's protobuf package: holds only what this
// project calls. b(n) gives the values 1..n of an enum of n constants; a(value) its ordinal.
package androidx.datastore.preferences.protobuf;

public final class a_2 {
  private a_2() {}

  public static int[] b(int count) {
    int[] values = new int[count];
    for (int i = 0; i < count; i++) {
      values[i] = i + 1;
    }
    return values;
  }

  public static int a(int value) {
    return value - 1;
  }
}
