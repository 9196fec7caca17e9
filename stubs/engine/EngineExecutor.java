// Stand-in for the Flutter engine's executor.
package engine;

public class EngineExecutor {
}
