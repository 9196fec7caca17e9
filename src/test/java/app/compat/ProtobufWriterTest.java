/*
 * Checks that CompatWrapper, wrapping a CodedOutputStream, writes protobuf fields in the standard
 * wire format by decoding its output with CodedInputStream. A schema lambda writes fields through
 * the wrapper, and the test reads each tag and value back in order. The long and float writers
 * take the value first and the field number second, so argument order differs between calls.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Schema;

import com.google.protobuf.CodedInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ProtobufWriterTest {
    private static byte[] write(Schema schema) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = new CodedOutputStream(bytes);
        schema.writeTo(new MessageLite() {}, new CompatWrapper(output));
        // Flushing moves buffered bytes into the byte array before it is read.
        output.flush();
        return bytes.toByteArray();
    }

    private static void tag(CodedInputStream in, int field, int wireType) throws IOException {
        // A tag is the field number shifted left three bits, or'd with the wire type: field 2
        // length-delimited gives 18.
        assertEquals(field << 3 | wireType, in.readTag());
    }

    private static void tenByteVarint(CodedInputStream in, long expected) throws IOException {
        int start = in.getTotalBytesRead();
        assertEquals(expected, in.readRawVarint64());
        // Negative int32 and enum values are sign-extended to 64 bits, so their varint takes ten
        // bytes.
        assertEquals(10, in.getTotalBytesRead() - start);
    }

    @Test
    public void everyFieldKindInWireFormat() throws IOException {
        byte[] bytes = write((message, writer) -> {
            writer.writeBool(1, true);
            writer.writeBytes(2, new ByteString(new byte[] {7, 8}));
            // A NaN with extra payload bits; reading back the exact bits shows they pass through
            // unchanged.
            writer.writeDouble(3, Double.longBitsToDouble(0x7ff8000000000123L));
            writer.writeEnum(4, -1);
            writer.writeFixed32(5, 5);
            writer.writeFixed64(6L, 6);
            writer.writeFloat(Float.intBitsToFloat(0x7fc00123), 7);
            writer.writeInt32(8, -2);
            writer.writeInt64(-3L, 9);
            writer.writeSFixed32(10, -4);
            writer.writeSFixed64(-5L, 11);
            writer.writeSInt32(12, -6);
            writer.writeSInt64(-7L, 13);
            // As uint32, -1 is written as 0xffffffff, a five-byte varint without sign extension.
            writer.writeUInt32(14, -1);
            writer.writeUInt64(15L, 15);
        });
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        tag(in, 1, 0);
        assertTrue(in.readBool());
        tag(in, 2, 2);
        assertArrayEquals(new byte[] {7, 8}, in.readByteArray());
        tag(in, 3, 1);
        assertEquals(0x7ff8000000000123L, in.readFixed64());
        tag(in, 4, 0);
        tenByteVarint(in, -1L);
        tag(in, 5, 5);
        assertEquals(5, in.readFixed32());
        tag(in, 6, 1);
        assertEquals(6L, in.readFixed64());
        tag(in, 7, 5);
        assertEquals(0x7fc00123, in.readFixed32());
        tag(in, 8, 0);
        tenByteVarint(in, -2L);
        tag(in, 9, 0);
        assertEquals(-3L, in.readInt64());
        tag(in, 10, 5);
        assertEquals(-4, in.readSFixed32());
        tag(in, 11, 1);
        assertEquals(-5L, in.readSFixed64());
        tag(in, 12, 0);
        // ZigZag maps -6 to 11 and -7 to 13, so raw varints read back those numbers.
        assertEquals(11, in.readRawVarint32());
        tag(in, 13, 0);
        assertEquals(13L, in.readRawVarint64());
        tag(in, 14, 0);
        assertEquals(0xffffffffL, in.readRawVarint64());
        tag(in, 15, 0);
        assertEquals(15L, in.readUInt64());
        assertTrue(in.isAtEnd());
    }

    @Test
    public void groupAndNestedMessage() {
        Schema inner = (message, writer) -> writer.writeInt32(1, 150);
        byte[] bytes = write((message, writer) -> {
            writer.writeGroup(2, inner, message);
            writer.writeMessage(3, inner, message);
        });
        // 0x13 opens group field 2 with wire type 3 and 0x14 closes it with type 4; 0x1a is
        // message field 3 with length 3; 150 is the varint 0x96 0x01.
        byte[] expected = {0x13, 0x08, (byte) 0x96, 0x01, 0x14, 0x1a, 0x03, 0x08, (byte) 0x96, 0x01};
        assertArrayEquals(expected, bytes);
    }

    @Test
    public void nullOutputIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new CompatWrapper((CodedOutputStream) null));
        // A null stream is refused with a NullPointerException whose message is output.
        assertEquals("output", e.getMessage());
    }
}
