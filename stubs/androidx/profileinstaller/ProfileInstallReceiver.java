// Stand-in for the profile installer's receiver. There is no device profile store here, so a
// present baseline profile reports RESULT_NOT_WRITABLE.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.compat.CompatWrapper;

import java.io.IOException;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CompatWrapper callback = new CompatWrapper(0, this);
        try {
            // The intent's action is ignored, unlike the library receiver.
            context.getAssets().open("dexopt/baseline.prof").close();
            callback.onResultReceived(4, null);
        } catch (IOException e) {
            callback.onResultReceived(6, e);
        }
    }
}
