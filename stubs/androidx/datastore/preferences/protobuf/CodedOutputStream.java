// Stand-in for the datastore's shaded protobuf coded output stream; hands each write on to
// protobuf-javalite's CodedOutputStream.
package androidx.datastore.preferences.protobuf;

import app.compat.CompatWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class CodedOutputStream {
    /** The wrapper that writes through this stream; set by the CompatWrapper constructor. */
    public CompatWrapper wrapper;
    private final com.google.protobuf.CodedOutputStream out;

    public CodedOutputStream(OutputStream output) {
        this.out = com.google.protobuf.CodedOutputStream.newInstance(output);
    }

    private interface Write {
        void run() throws IOException;
    }

    /**
     * Rethrows an IOException as UncheckedIOException, so these methods declare no checked
     * exception, unlike protobuf's CodedOutputStream, whose write methods throw IOException.
     */
    private static void write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBool(int field, boolean value) {
        write(() -> out.writeBool(field, value));
    }

    public void writeBytes(int field, ByteString value) {
        write(() -> out.writeByteArray(field, value.bytes));
    }

    public void writeFixed32(int field, int value) {
        write(() -> out.writeFixed32(field, value));
    }

    /**
     * Takes the value before the field number, unlike protobuf's writeFixed64(int, long);
     * writeUInt64 below is swapped the same way.
     */
    public void writeFixed64(long value, int field) {
        write(() -> out.writeFixed64(field, value));
    }

    public void writeInt32(int field, int value) {
        write(() -> out.writeInt32(field, value));
    }

    public void writeUInt32(int field, int value) {
        write(() -> out.writeUInt32(field, value));
    }

    public void writeUInt64(long value, int field) {
        write(() -> out.writeUInt64(field, value));
    }

    public void writeTag(int field, int wireType) {
        write(() -> out.writeTag(field, wireType));
    }

    /** Writes the message through the schema into its own buffer, then tag, length and bytes. */
    public void writeMessage(int field, MessageLite message, Schema schema) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream nested = new CodedOutputStream(buffer);
        schema.writeTo(message, new CompatWrapper(nested));
        nested.flush();
        write(() -> out.writeByteArray(field, buffer.toByteArray()));
    }

    public void flush() {
        write(out::flush);
    }
}
