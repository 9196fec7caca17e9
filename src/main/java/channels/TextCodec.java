/*
 * Decodes the buffer's remaining bytes as UTF-8 and advances its position; a null buffer gives
 * null.
 */
package channels;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** UTF-8 text messages. */
public class TextCodec {
    public static String decode(ByteBuffer message) {
        return message == null ? null : StandardCharsets.UTF_8.decode(message).toString();
    }
}
