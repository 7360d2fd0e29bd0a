/*
 * Runs one test that launches the splash screen and drives the main looper through
 * TestServer.waitFor until the screen finishes or a non-progress dialog appears, then reports
 * which of the two came first.
 */
package com.bramerex.xchange;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.bramerex.xchange.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric against a running Exchange service (stubs/exchange_service.py,
 * see README): opens SplashActivity, waits for the version answer and prints the screen it opened
 * or the dialog it shows. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        // A value given on the command line wins. Otherwise the default local service address is
        // set before the activity is built.
        if (System.getProperty("xchange.baseUrl") == null)
            System.setProperty("xchange.baseUrl", "http://127.0.0.1:8080/Exchange/");
        System.out.println("Exchange service: " + System.getProperty("xchange.baseUrl"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitFor(() -> splash.isFinishing() || dialog() != null);
        // An intent here means the splash handed off to another screen. Null means the dialog
        // ended the wait, so dialog() is non-null in the other branch.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println(next != null ? "The app opened " + next.getComponent().getShortClassName()
                : "The app shows the dialog: " + shadowOf(dialog()).getMessage());
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog, so it is filtered out; otherwise a loading spinner
        // would end the wait and be printed as the answer.
        return dialog instanceof ProgressDialog ? null : dialog;
    }
}
