package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.bramerex.xchange.activity.GoogleLoginActivity;
import com.bramerex.xchange.activity.MainActivity;
import com.bramerex.xchange.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    private Intent start(String version) throws Exception {
        server = new TestServer().answer("Upgrade.php", "{'status':101,'version':'" + version + "'}");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void matchingVersionOpensSignInOrMainScreen() throws Exception {
        assertEquals(GoogleLoginActivity.class.getName(), start("14").getComponent().getClassName());
        server.stop();

        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").commit();
        assertEquals(MainActivity.class.getName(), start("14").getComponent().getClassName());
    }

    @Test
    public void otherVersionAsksForTheUpgrade() throws Exception {
        start("15");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There is an upgraded version"));
    }

    @Test
    public void unreachableServerShowsADialog() throws Exception {
        server = new TestServer();
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("The server could not be reached"));
    }
}
