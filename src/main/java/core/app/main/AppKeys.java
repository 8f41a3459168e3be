/*
 * Gives Java code fixed names for four key drawables; each field equals the drawable id it names.
 */
package core.app.main;

/** The key pictures by skin (R.drawable). */
public final class AppKeys {
    public static final int key_red = R.drawable.key_red;
    public static final int key_gray = R.drawable.key_gray;
    public static final int key_green = R.drawable.key_green;
    public static final int key_blue = R.drawable.key_blue;
}
