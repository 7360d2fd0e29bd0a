/*
 * Robolectric tests of posting an app by package name against TestServer, with a signed-in user
 * stored first. They cover a blank name, a lookup that finds the app and then posts it, and two
 * lookups that find nothing.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerex.xchange.activity.AddappActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddappActivityTest {
    private TestServer server;
    private AddappActivity activity;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        // The user is stored before the activity is built, and the post must carry this id as
        // user_id 7.
        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").putString("userid", "7").commit();
        activity = Robolectric.buildActivity(AddappActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void submit(String pkg) {
        ((EditText) activity.findViewById(R.id.etpckg)).setText(pkg);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void emptyNameShowsTheSnackbar() {
        submit("  ");
        // Running the main looper's pending work puts the snackbar on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please enter valid package name", text.getText().toString());
    }

    @Test
    public void knownPackageIsLookedUpThenPosted() {
        // Both paths get their answers before the click, so each request finds a reply waiting.
        server.answer("GetAppdata.php", "{'status':101,'result':{'General':[{'app_title':'Tide Timer',"
                + "'developer_email':'dev@example.com','banner_icon':'http://127.0.0.1/i.png'}],'Reviews':[]}}")
                .answer("Addappdatanoti.php", "{'status':101}");
        submit("com.example.tide");

        server.request("GetAppdata.php?item_id=com.example.tide");
        // The lookup is checked first, with the package as item_id. Then the post's body is read:
        // it carries the package, the name taken from the lookup's app_title and the stored user
        // id.
        String posted = server.request("Addappdatanoti.php");
        assertTrue(posted, posted.contains("\"app_pkg\":\"com.example.tide\""));
        assertTrue(posted, posted.contains("\"app_name\":\"Tide Timer\""));
        assertTrue(posted, posted.contains("\"user_id\":\"7\""));
        // The screen finishes after a done post, and the success toast is checked only once that
        // has happened.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("Your Application has been posted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookupWithoutDetailsIsReported() {
        // A done status with no General rows is reported the same way as an unknown package.
        server.answer("GetAppdata.php", "{'status':101,'result':{'General':[],'Reviews':[]}}");
        submit("com.example.tide");
        TestServer.waitForDialog("No application matches with this package name");
    }

    @Test
    public void unknownPackageIsReported() {
        server.answer("GetAppdata.php", "{'status':102,'message':'unknown package'}");
        submit("com.example.none");
        TestServer.waitForDialog("No application matches with this package name");
    }
}
