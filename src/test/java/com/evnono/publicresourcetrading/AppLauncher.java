/*
 * Launches MainActivity under AppTestRunner, which has already started the local trading server
 * and set trading.baseUrl. It then prints the server URL, the home screen's visible texts and the
 * texts of the latest dialog.
 */
package com.evnono.publicresourcetrading;

import android.app.Dialog;

import com.evnono.publicresourcetrading.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. Runs the app as its host does (MyApplication, then
 * MainActivity) against the stand-in server and prints what the home screen shows.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Server: " + System.getProperty("trading.baseUrl"));
        // Blocks until a dialog appears, so the home screen is printed only once it has one.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("Home screen: " + TestSupport.visibleTexts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + TestSupport.visibleTexts(dialog.getWindow().getDecorView()));
    }
}
