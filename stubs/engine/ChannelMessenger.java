// Stand-in for the Flutter engine's binary messenger: keeps a handler (and queue) per channel and
// delivers sent messages to it, with no engine behind it.
package engine;

import channels.MessageHandler;
import channels.QueueOptions;
import channels.ReplyCallback;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskQueue;

public class ChannelMessenger {
    private record Registration(MessageHandler handler, TaskQueue queue) {
    }

    /** Runs its tasks in order on one thread. */
    private static final class BackgroundQueue implements TaskQueue {
        final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "background task queue");
            thread.setDaemon(true);
            return thread;
        });
    }

    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    /** A null handler removes the channel's registration. */
    public void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue) {
        if (handler == null) {
            registrations.remove(channel);
        } else {
            registrations.put(channel, new Registration(handler, queue));
        }
    }

    /** The caller's callback is the handler's reply; a channel with no handler replies null. */
    public void send(String channel, ByteBuffer message, ReplyCallback callback) {
        Registration registration = registrations.get(channel);
        if (registration == null) {
            callback.reply(null);
            return;
        }
        Runnable delivery = () -> registration.handler.onMessage(message, callback);
        if (registration.queue == null) {
            delivery.run();
        } else {
            ((BackgroundQueue) registration.queue).executor.execute(delivery);
        }
    }

    /**
     * The options argument is ignored, so every queue runs its tasks one at a time on its own
     * daemon thread.
     */
    public TaskQueue makeBackgroundTaskQueue(QueueOptions options) {
        return new BackgroundQueue();
    }
}
