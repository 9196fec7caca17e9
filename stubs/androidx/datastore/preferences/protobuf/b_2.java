// Stand-in for the shaded protobuf message base.
package androidx.datastore.preferences.protobuf;

public abstract class b_2 {
}
