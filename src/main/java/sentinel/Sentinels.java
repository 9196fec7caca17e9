package sentinel;

/**
 * Compared by identity; getState returns null for a holder holding NONE.
 */
public class Sentinels {
    /** Stands for null inside a holder. */
    public static final Object NONE = new Object();
}
