/*
 * Methodless interface that supplies only a type name.
 */
package widget;

public interface ToggleTarget {
}
