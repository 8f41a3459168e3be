/*
 * Static forwarders with no logic of their own. Each method passes its arguments, in the same
 * order, to the static method of the same name in one sibling class of package jg: p_2, q_2, s_2,
 * h_2, i_2 or o_2. It returns that method's result unchanged. The class extends s_2 and holds no
 * state.
 */
package jg;

import java.io.IOException;
import java.util.List;

public final class g_2 extends s_2 {
   public static boolean A(String text, String other, int thisOffset, boolean ignoreCase) {
      return p_2.A(text, other, thisOffset, ignoreCase);
   }

   public static CharSequence A0(CharSequence text) {
      return q_2.A0(text);
   }

   public static boolean B(String text, String prefix, boolean ignoreCase) {
      return p_2.B(text, prefix, ignoreCase);
   }

   public static boolean C(String text, String other, int thisOffset, boolean ignoreCase, int mask, Object marker) {
      return p_2.C(text, other, thisOffset, ignoreCase, mask, marker);
   }

   /**
    * The s_2 qualifier is required: since g_2 redeclares C0, an unqualified C0(text, n) here would
    * resolve to this method and recurse without end.
    */
   public static String C0(String text, int n) {
      return s_2.C0(text, n);
   }

   public static boolean D(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
      return p_2.D(text, prefix, ignoreCase, mask, marker);
   }

   public static boolean G(CharSequence text, CharSequence other, boolean ignoreCase) {
      return q_2.G(text, other, ignoreCase);
   }

   public static boolean H(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return q_2.H(text, ch, ignoreCase, mask, marker);
   }

   public static boolean I(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
      return q_2.I(text, other, ignoreCase, mask, marker);
   }

   public static int S(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return q_2.S(text, ch, startIndex, ignoreCase, mask, marker);
   }

   public static int T(CharSequence text, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return q_2.T(text, str, startIndex, ignoreCase, mask, marker);
   }

   public static int X(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return q_2.X(text, ch, startIndex, ignoreCase, mask, marker);
   }

   public static int Y(CharSequence text, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return q_2.Y(text, str, startIndex, ignoreCase, mask, marker);
   }

   /**
    * IOException is declared so that the checked exception thrown by h_2.a reaches the caller
    * unchanged.
    */
   public static void a(Appendable appendable, Object element, bg.l_2 transform) throws IOException {
      h_2.a(appendable, element, transform);
   }

   public static String f(String text) {
      return i_2.f(text);
   }

   public static String h(String text, String other, int mask, Object marker) {
      return i_2.h(text, other, mask, marker);
   }

   public static String h0(String text, CharSequence suffix) {
      return q_2.h0(text, suffix);
   }

   public static Integer i(String text) {
      return o_2.i(text);
   }

   public static String i0(String text, CharSequence prefix) {
      return q_2.i0(text, prefix);
   }

   public static Long k(String text) {
      return o_2.k(text);
   }

   public static String m(char[] chars) {
      return p_2.m(chars);
   }

   public static List m0(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return q_2.m0(text, delimiters, ignoreCase, limit, mask, marker);
   }

   public static String n(char[] chars, int startIndex, int endIndex) {
      return p_2.n(chars, startIndex, endIndex);
   }

   public static boolean p(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
      return p_2.p(text, suffix, ignoreCase, mask, marker);
   }

   public static boolean q(String text, String suffix, boolean ignoreCase) {
      return p_2.q(text, suffix, ignoreCase);
   }

   public static boolean r(String text, String other, boolean ignoreCase, int mask, Object marker) {
      return p_2.r(text, other, ignoreCase, mask, marker);
   }

   public static boolean s(CharSequence text) {
      return p_2.s(text);
   }

   public static String t0(String text, String oldValue, String newValue, int mask, Object marker) {
      return q_2.t0(text, oldValue, newValue, mask, marker);
   }

   public static boolean u(String text, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object marker) {
      return p_2.u(text, thisOffset, other, otherOffset, length, ignoreCase, mask, marker);
   }

   public static String v(CharSequence text, int n) {
      return p_2.v(text, n);
   }

   public static String v0(String text, char delimiter, String fallback, int mask, Object marker) {
      return q_2.v0(text, delimiter, fallback, mask, marker);
   }

   public static String y(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
      return p_2.y(text, oldChar, newChar, ignoreCase, mask, marker);
   }

   public static String y0(String text, char delimiter, String fallback, int mask, Object marker) {
      return q_2.y0(text, delimiter, fallback, mask, marker);
   }

   public static String z(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return p_2.z(text, oldValue, newValue, ignoreCase, mask, marker);
   }

   public static String z0(String text, String oldValue, String newValue, int mask, Object marker) {
      return q_2.z0(text, oldValue, newValue, mask, marker);
   }
}
