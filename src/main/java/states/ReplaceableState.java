/*
 * State kind that StateTest shows a higher-priority prioritized state replaces.
 */
package states;

public class ReplaceableState extends State {
    public ReplaceableState(int priority) {
        super(priority);
    }
}
