/*
 * Receives one channel message together with the reply object used to answer it.
 */
package channels;

import engine.PendingReply;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, PendingReply reply);
}
