package styles;

/**
 * Holds a style resource id.
 */
public final class StyleIds {

  /**
   * Assigned once in the static block below and never changed.
   */
  public static final int styleId;

  static {
    styleId = 2131952161;
  }
}
