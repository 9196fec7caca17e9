/*
 * Interface declaring no methods; it names a type only.
 */
package widget;

public interface ItemListener {
}
