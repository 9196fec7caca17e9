/*
 * Tests request and reply messaging through a CompatWrapper around a ChannelMessenger, collecting
 * each decoded reply in answers in arrival order. Each test registers handlers by channel name,
 * sends UTF-8 text, and checks what came back: an echoed answer, ordered handling on one
 * background thread, or null answers when no handler is registered.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import channels.MessageHandler;
import channels.TextCodec;

import engine.ChannelMessenger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ChannelTest {
    private final CompatWrapper sender = new CompatWrapper(new ChannelMessenger());
    private final List<String> answers = new ArrayList<>();

    private static ByteBuffer text(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(String channel, String text) {
        // The callback decodes every answer, so a null reply buffer is recorded as null instead of
        // failing.
        sender.send(channel, text(text), reply -> answers.add(TextCodec.decode(reply)));
    }

    @Test
    public void handlerAnswersTheSender() {
        sender.setMessageHandler("echo", (message, reply) -> reply.reply(text("re: " + TextCodec.decode(message))));
        send("echo", "hi");
        // The check follows send with no waiting, so the reply is expected to arrive before send
        // returns.
        assertEquals(List.of("re: hi"), answers);
    }

    @Test
    public void backgroundQueueRunsInOrderOffTheCaller() throws InterruptedException {
        List<String> received = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        MessageHandler handler = (message, reply) -> {
            received.add(Thread.currentThread().getName() + ":" + TextCodec.decode(message));
            done.countDown();
        };
        sender.setMessageHandlerOnQueue("work", handler, sender.makeBackgroundTaskQueue(null));
        send("work", "1");
        send("work", "2");
        send("work", "3");
        // The latch counts down once per message, so a five-second wait covers all three handlers
        // running off the test thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        String thread = received.get(0).split(":")[0];
        assertNotEquals(Thread.currentThread().getName(), thread);
        assertEquals(List.of(thread + ":1", thread + ":2", thread + ":3"), received);
    }

    @Test
    public void noHandlerAnswersNull() {
        send("nobody", "hi");
        sender.setMessageHandler("gone", (message, reply) -> reply.reply(text("here")));
        // Registering null clears the handler, so the second send also finds none and its answer
        // is null.
        sender.setMessageHandler("gone", null);
        send("gone", "hi");
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }
}
