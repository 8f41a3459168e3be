/*
 * a(value) returns b_2.a(value) unchanged.
 */
package jg;

public final class a_2 extends c_2 {
   public static int a(int value) {
      return b_2.a(value);
   }
}
