// Stand-in for the shaded protobuf message.
package androidx.datastore.preferences.protobuf;

public interface MessageLite {
}
