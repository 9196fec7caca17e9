package common;

/**
 * Base of the library's abstract types, with the parameter and equality checks they share.
 */
public abstract class BaseObject {
    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /**
     * Two nulls are equal; otherwise a's equals decides, and b may be null.
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
