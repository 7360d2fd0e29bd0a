/*
 * Robolectric tests of the sign-in screen, each against a fresh TestServer. A test types into the
 * form and clicks login or register. It then checks the requests the server recorded, the toast or
 * dialog shown, and the values saved to the exchangeverify preferences. The email is typed before
 * every test, so only the password, name and phone vary.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.bramerex.xchange.activity.GoogleLoginActivity;
import com.bramerex.xchange.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginActivityTest {
    private TestServer server;
    private GoogleLoginActivity activity;

    @Before
    public void start() throws Exception {
        // A new server also repoints xchange.baseUrl at its own free port, so it must exist before
        // the activity sends anything.
        server = new TestServer();
        activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        type(R.id.email, "ann@example.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void assertSignedIn(String userid) {
        // Waits until the activity finishes before reading the started intent and the saved
        // preferences, which are only checked after that.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("exchangeverify", 0);
        assertEquals("ann@example.com", prefs.getString("emailid", ""));
        assertEquals(userid, prefs.getString("userid", ""));
        assertEquals("Ann", prefs.getString("username", ""));
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        activity.findViewById(R.id.login).performClick();
        assertEquals("Please enter your email and password", ShadowToast.getTextOfLatestToast());
        // Gives a request that the click might have sent time to reach the server before the check
        // that nothing was recorded.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void goodLoginSignsIn() {
        // Status 101 with a result row is the success answer. user_id arrives as the string '7'
        // and is expected to be saved unchanged.
        server.answer("LoginService.php", "{'status':101,'result':[{'user_email':'ann@example.com','user_id':'7','user_nm':'Ann'}]}");
        type(R.id.password, "se&cret+1");
        activity.findViewById(R.id.login).performClick();
        assertSignedIn("7");
        // Prefix match against the raw query. The password is form-encoded, so & becomes %26 and +
        // becomes %2B and cannot split the parameters, while the @ in the email becomes %40.
        server.request("LoginService.php?user_email=ann%40example.com&user_pwd=se%26cret%2B1");
    }

    @Test
    public void refusedLoginShowsTheServiceMessage() {
        // Status 102 carries the message. The dialog only has to start with it.
        server.answer("LoginService.php", "{'status':102,'message':'Wrong email or password'}");
        type(R.id.password, "wrong");
        activity.findViewById(R.id.login).performClick();
        TestServer.waitForDialog("Wrong email or password");
    }

    @Test
    public void registerPostsTheUserAndCreditsTheWelcomeReward() {
        // Registration is answered first; the reward call is then expected to use the returned
        // insertid, '12', as the user_id.
        server.answer("RegistrationService.php", "{'status':101,'insertid':'12'}").answer("AddRewards.php", "{'status':101}");
        type(R.id.name, "Ann");
        type(R.id.password, "secret");
        type(R.id.phone, "555 0100");
        activity.findViewById(R.id.register).performClick();
        assertSignedIn("12");

        // Unlike login, registration sends its fields as a JSON body, so the checks search the
        // recorded body text after the endpoint.
        String posted = server.request("RegistrationService.php");
        for (String field : new String[]{"\"user_email\":\"ann@example.com\"", "\"user_nm\":\"Ann\"",
                "\"user_pwd\":\"secret\"", "\"user_ph\":\"555 0100\""})
            assertTrue(posted, posted.contains(field));
        String reward = server.request("AddRewards.php");
        assertTrue(reward, reward.contains("\"user_id\":\"12\""));
        // rewardpoints is matched without quotes, so it must be sent as a JSON number equal to the
        // activity's constant.
        assertTrue(reward, reward.contains("\"rewardpoints\":" + GoogleLoginActivity.WELCOME_REWARD_POINTS));
    }
}
