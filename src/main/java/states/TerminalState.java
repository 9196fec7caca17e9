/*
 * State kind that StateTest shows stays in place even against a higher priority.
 */
package states;

public class TerminalState extends State {
    public TerminalState(int priority) {
        super(priority);
    }
}
