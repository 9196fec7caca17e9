/*
 * Singleton state of priority zero; StateTest sees a new holder report it.
 */
package states;

public class InitialState extends State {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
        super(0);
    }
}
