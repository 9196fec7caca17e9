/*
 * Abstract base class with no members; StateHolder extends it.
 */
package atomics;

public abstract class MutableHolder {
}
