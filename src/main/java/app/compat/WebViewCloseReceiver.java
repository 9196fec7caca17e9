/*
 * Broadcast receiver whose behaviour depends on the kind passed in with its target. For any kind
 * but 0 it finishes the target WebViewActivity when the intent action is exactly "close action"
 * and ignores other actions; kind 0 casts the target to BaseHandle.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class WebViewCloseReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public WebViewCloseReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                BaseHandle baseHandle = (BaseHandle) obj;
                baseHandle.getClass();
                throw null;
            default:
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) obj).finish();
                }
        }
    }
}
