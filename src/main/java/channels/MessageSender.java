/*
 * Sends messages on named channels and registers per-channel handlers, which can run on a task
 * queue the sender makes.
 */
package channels;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

public interface MessageSender {
    void send(String channel, ByteBuffer message, ReplyCallback callback);

    void setMessageHandler(String channel, MessageHandler handler);

    void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue);

    TaskQueue makeBackgroundTaskQueue(QueueOptions options);
}
