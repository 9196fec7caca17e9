/*
 * Declares an empty class whose only content is its type name.
 */
package views;

public class StateBuilderBase {
}
