/*
 * Compares two array objects by their element content. Primitive component types go to the
 * matching Arrays.equals overload, and object arrays go to Arrays.deepEquals.
 */
package com.dalsaria.xfunc.compat;

import java.util.Arrays;

/** Helper class to Compat Arrays fun */
public final class ArraysCompat {

  /**
   * 如果两个指定的数组彼此 深度相等 ，则返回 true 。
   * 由于数组本身是相等的，因此此方法用于评估多维数组，而不是 Object.equals（Object [], Object []）又称为
   * Arrays.equals（）。 此方法更适合于评估包含其他数组的数组的相等性。
   *
   * @return true ，如果两个指定的数组彼此 深度相等 。
   */
  public static boolean deepEquals0(Object a1, Object a2) {
    // Both arguments must be non-null. getComponentType returns null for a non-array, so two
    // non-arrays pass the check below.
    Class<?> type = a1.getClass().getComponentType();
    // Example: int[] against long[] returns false here before any cast, and so does an array
    // against a non-array.
    if (type != a2.getClass().getComponentType()) {
      return false;
    }
    // Component types already match, so a2 is an object array too and the cast holds.
    if (a1 instanceof Object[])
      return Arrays.deepEquals((Object[]) a1, (Object[]) a2);
    if (type == int.class) {
      return Arrays.equals((int[]) a1, (int[]) a2);
    }
    if (type == long.class) {
      return Arrays.equals((long[]) a1, (long[]) a2);
    }
    if (type == byte.class) {
      return Arrays.equals((byte[]) a1, (byte[]) a2);
    }
    if (type == short.class) {
      return Arrays.equals((short[]) a1, (short[]) a2);
    }
    if (type == float.class) {
      return Arrays.equals((float[]) a1, (float[]) a2);
    }
    if (type == double.class) {
      return Arrays.equals((double[]) a1, (double[]) a2);
    }
    if (type == char.class) {
      return Arrays.equals((char[]) a1, (char[]) a2);
    }
    if (type == boolean.class) {
      return Arrays.equals((boolean[]) a1, (boolean[]) a2);
    }
    // 如果不是数组类别
    return a1.equals(a2);
  }
}
