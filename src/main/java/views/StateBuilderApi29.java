/*
 * Member-less class; it contributes nothing but its type name.
 */
package views;

public class StateBuilderApi29 {
}
