/*
 * State kind that StateTest shows a same or lower priority state cannot replace.
 */
package states;

public class PrioritizedState extends State {
    public PrioritizedState(int priority) {
        super(priority);
    }
}
