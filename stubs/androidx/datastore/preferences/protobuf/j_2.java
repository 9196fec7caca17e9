// Stand-in for the shaded protobuf byte string.
package androidx.datastore.preferences.protobuf;

public class j_2 {
    public final byte[] bytes;

    public j_2(byte[] bytes) {
        this.bytes = bytes;
    }
}
