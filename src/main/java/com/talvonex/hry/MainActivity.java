/*
 * Launcher screen that puts the Flutter home fragment into its container when the intent has no
 * index extra or the value "home"; onCreate and onNewIntent both send the intent through the same
 * check.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.talvonex.hry.flutter.PageRouter;

/**
 * The launcher. The extra index names the page to show; "home" (the default) is the Flutter home
 * page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showIndex(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads see this one
        // rather than the launch intent.
        setIntent(intent);
        showIndex(intent);
    }

    private void showIndex(Intent intent) {
        String index = intent.getStringExtra("index");
        // Any other index leaves the container as it is.
        if (index == null || "home".equals(index)) {
            FlutterFragment home = PageRouter.getFragmentView(this, PageRouter.FLUTTER_FRAGMENT_PAGE_URL, null);
            if (home != null) {
                // commitNow applies the replace synchronously; a null fragment from the router is
                // skipped.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, home).commitNow();
            }
        }
    }
}
