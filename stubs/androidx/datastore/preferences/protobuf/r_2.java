// Stand-in for the datastore's shaded protobuf coded output stream; hands each write on to
// protobuf-javalite's CodedOutputStream.
package androidx.datastore.preferences.protobuf;

import app.compat.CompatWrapper;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class r_2 {
    /** The wrapper that writes through this stream; set by the CompatWrapper constructor. */
    public CompatWrapper f;
    private final CodedOutputStream out;

    public r_2(OutputStream output) {
        this.out = CodedOutputStream.newInstance(output);
    }

    private interface Write {
        void run() throws IOException;
    }

    private static void write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void s1(int field, boolean value) {
        write(() -> out.writeBool(field, value));
    }

    public void u1(int field, j_2 value) {
        write(() -> out.writeByteArray(field, value.bytes));
    }

    public void w1(int field, int value) {
        write(() -> out.writeFixed32(field, value));
    }

    public void y1(long value, int field) {
        write(() -> out.writeFixed64(field, value));
    }

    public void A1(int field, int value) {
        write(() -> out.writeInt32(field, value));
    }

    public void H1(int field, int value) {
        write(() -> out.writeUInt32(field, value));
    }

    public void J1(long value, int field) {
        write(() -> out.writeUInt64(field, value));
    }

    public void G1(int field, int wireType) {
        write(() -> out.writeTag(field, wireType));
    }

    /** Writes the message through the schema into its own buffer, then tag, length and bytes. */
    public void C1(int field, b_2 message, b1_2 schema) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        r_2 nested = new r_2(buffer);
        schema.g(message, new CompatWrapper(nested));
        nested.flush();
        write(() -> out.writeByteArray(field, buffer.toByteArray()));
    }

    public void flush() {
        write(out::flush);
    }
}
