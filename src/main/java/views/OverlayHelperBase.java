/*
 * Declares a type name only, with no fields or methods.
 */
package views;

public class OverlayHelperBase {
}
