/*
 * Robolectric tests of Android-hosted callbacks: a profile install receiver answering an ordered
 * broadcast, CompatWrapper logging installer results under the ProfileInstaller tag, a web view
 * activity finishing on a close broadcast, and a dialog lifecycle observer. Each test idles the
 * main looper so posted work runs before the asserts.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.profileinstaller.ProfileInstallReceiver;

import dialogs.DialogController;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class HostedTest {
    private static final String TAG = "ProfileInstaller";

    @Test
    public void orderedBroadcastReportsAMissingProfile() {
        Application application = RuntimeEnvironment.getApplication();
        application.registerReceiver(new ProfileInstallReceiver(), new IntentFilter("install"), Context.RECEIVER_EXPORTED);
        int[] resultCode = {0};
        BroadcastReceiver result = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // As the final receiver of the ordered broadcast, it sees the result code the
                // install receiver set.
                resultCode[0] = getResultCode();
            }
        };
        application.sendOrderedBroadcast(new Intent("install"), null, result, null, 0, null, null);
        // Idling the main looper delivers the broadcast to both receivers before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Code 6, logged as RESULT_BASELINE_PROFILE_NOT_FOUND with an IOException, is the expected
        // outcome for a missing profile.
        assertEquals(6, resultCode[0]);
        LogItem log = ShadowLog.getLogsForTag(TAG).get(0);
        assertEquals(Log.ERROR, log.type);
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", log.msg);
        assertTrue(log.throwable instanceof IOException);
    }

    @Test
    public void resultNamesAndLevels() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // The ordered pending result starts at code 0, so the final code 42 must come from the
        // callback.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        CompatWrapper callback = new CompatWrapper(0, receiver);
        IOException failure = new IOException("read");
        callback.onResultReceived(1, null);
        // A code passed with a failure is expected at error level, carrying that throwable, as
        // code 7 is here.
        callback.onResultReceived(7, failure);
        callback.onResultReceived(10, null);
        // A code without a name, such as 42, is expected at debug level with an empty message.
        callback.onResultReceived(42, null);
        callback.onProfileCompressed();
        assertEquals(List.of(
                new LogItem(Log.DEBUG, TAG, "RESULT_INSTALL_SUCCESS", null),
                new LogItem(Log.ERROR, TAG, "RESULT_IO_EXCEPTION", failure),
                new LogItem(Log.DEBUG, TAG, "RESULT_INSTALL_SKIP_FILE_SUCCESS", null),
                new LogItem(Log.DEBUG, TAG, "", null),
                new LogItem(Log.DEBUG, TAG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null)), ShadowLog.getLogsForTag(TAG));
        // The last code reported, 42, also becomes the receiver's result code.
        assertEquals(42, receiver.getResultCode());
    }

    @Test
    public void closeBroadcastFinishesTheWebView() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Another action leaves the activity running; only the close action finishes it.
        activity.sendBroadcast(new Intent("other action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent("close action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogObserverPreparesAShownDialog() {
        DialogController controller = new DialogController();
        CompatWrapper observer = new CompatWrapper(0, controller);
        LifecycleOwner owner = () -> null;
        // While showsDialog is false, a change carrying an owner does nothing.
        observer.onChanged(owner);
        controller.showsDialog = true;
        // A null owner is ignored even when showsDialog is true.
        observer.onChanged(null);
        // With an owner and showsDialog true, the observer is expected to throw
        // IllegalStateException, as prepareDialog does.
        assertThrows(IllegalStateException.class, () -> observer.onChanged(owner));
    }
}
