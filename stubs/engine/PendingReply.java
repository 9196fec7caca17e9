// Stand-in for the Flutter engine's reply to a message.
package engine;

import java.nio.ByteBuffer;

public interface PendingReply {
    void reply(ByteBuffer reply);
}
