/*
 * Queue handle returned by makeBackgroundTaskQueue and passed back when registering handlers.
 */
package tasks;

public interface TaskQueue {
}
