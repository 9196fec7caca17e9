/*
 * Abstract base of holder states, each carrying a fixed integer priority.
 */
package states;

public abstract class State {
    public final int priority;

    public State(int priority) {
        this.priority = priority;
    }
}
