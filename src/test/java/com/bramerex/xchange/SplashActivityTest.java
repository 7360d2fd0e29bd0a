/*
 * Robolectric tests of the splash screen's version check. Each case answers Upgrade.php with a
 * version or a bad answer, builds the activity, and waits for the next screen or a dialog. Version
 * '14' leads to sign-in when no email is stored and to the main screen when one is. Any other
 * version, an unreadable answer or no server ends in a dialog.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bramerex.xchange.activity.GoogleLoginActivity;
import com.bramerex.xchange.activity.MainActivity;
import com.bramerex.xchange.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    private SplashActivity start(String version) throws Exception {
        server = new TestServer().answer("Upgrade.php", "{'status':101,'version':'" + version + "'}");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String opened(SplashActivity activity) {
        TestServer.waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void matchingVersionOpensSignInOrMainScreen() throws Exception {
        assertEquals(GoogleLoginActivity.class.getName(), opened(start("14")));
        // Stopped here because the next start() replaces the field.
        server.stop();

        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").commit();
        // Same answer as before, but the stored email now sends the app to MainActivity instead.
        assertEquals(MainActivity.class.getName(), opened(start("14")));
    }

    @Test
    public void otherVersionAsksForTheUpgrade() throws Exception {
        // Any version other than the matching '14' should bring up the upgrade dialog.
        start("15");
        TestServer.waitForDialog("There is an upgraded version");
    }

    @Test
    public void unreadableOrMissingAnswerShowsADialog() throws Exception {
        // A string status and no version field, which the app is expected to report as an
        // unreadable answer.
        server = new TestServer().answer("Upgrade.php", "{'status':'done'}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitForDialog("The server's answer could not be read");

        // With the server stopped, xchange.baseUrl still names its port but nothing listens there,
        // which should give the unreachable dialog.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitForDialog("The server could not be reached");
    }
}
