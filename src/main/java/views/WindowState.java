/*
 * Interface with no methods, usable only as a type.
 */
package views;

public interface WindowState {
}
