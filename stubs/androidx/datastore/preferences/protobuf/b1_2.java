// Stand-in for the shaded protobuf schema: writes a message's fields.
package androidx.datastore.preferences.protobuf;

import app.compat.CompatWrapper;

public interface b1_2 {
    void g(Object message, CompatWrapper writer);
}
