/*
 * An interface without methods, present only as a type.
 */
package widget;

public interface PopupHost {
}
