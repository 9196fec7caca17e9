// Stand-in for the shaded protobuf schema: writes a message's fields.
package androidx.datastore.preferences.protobuf;

import app.compat.CompatWrapper;

public interface Schema {
    void writeTo(Object message, CompatWrapper writer);
}
