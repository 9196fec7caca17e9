// Stand-in for the url launcher's web view activity: shows no page, and is finished by the
// "close action" broadcast.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import app.compat.WebViewCloseReceiver;

public class WebViewActivity extends Activity {
    private final WebViewCloseReceiver closeReceiver = new WebViewCloseReceiver(1, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("close action"), RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
