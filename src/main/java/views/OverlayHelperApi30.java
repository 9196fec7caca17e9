/*
 * Class with no fields or methods; it declares only a type name.
 */
package views;

public class OverlayHelperApi30 {
}
