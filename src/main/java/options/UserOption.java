/*
 * Maps the keys of a request's options map to constants; lookup is a case-sensitive match on the
 * key.
 */
package options;

/**
 * Authenticator options of a CTAP2 request: resident key, user presence, user verification.
 */
public enum UserOption {
    RK("rk"),
    UP("up"),
    UV("uv");

    private final String name;

    UserOption(String name) {
        this.name = name;
    }

    public static boolean isKnown(String name) {
        return fromName(name) != null;
    }

    /** Returns null for an unknown option. */
    public static UserOption fromName(String name) {
        // A linear scan over three values; a null or unknown key, such as "UP", falls through to
        // null.
        for (UserOption option : values())
            if (option.name.equals(name)) return option;
        return null;
    }
}
