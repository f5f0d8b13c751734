/*
 * Null-tolerant helpers: requireNonNull throws on null, equals treats two nulls as equal, and
 * hashCode gives 0 for null.
 */
package com.dalsaria.xfunc.compat;

/** Helper class to Compat Objects fun */
public final class ObjectsCompat {

  public static <T> T requireNonNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  public static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  public static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
}
