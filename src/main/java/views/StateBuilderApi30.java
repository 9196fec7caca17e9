/*
 * A class with no members, giving only a name to refer to.
 */
package views;

public class StateBuilderApi30 {
}
