// Stand-in for the shaded protobuf byte string.
package androidx.datastore.preferences.protobuf;

public class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
