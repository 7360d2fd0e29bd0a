/*
 * Robolectric tests of the app detail screen against a TestServer that answers the detail lookup.
 * The screen is opened for one package with verifychck "0" and a signed-in user. The tests check
 * the fields filled from the answer, the overlay shown on a first visit only, and verification,
 * which posts a five-star review only when the package is installed.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bramerex.xchange.activity.AppDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    private TestServer server;
    private AppDetailActivity activity;

    @Before
    public void start() throws Exception {
        // The answer is set before the activity is built, and start waits until the title shows
        // the answered name.
        server = new TestServer().answer("GetAppDatafromService.php", "{'status':101,'result':[{'app_pkg':'com.example.tide',"
                + "'app_name':'Tide Timer','app_cat':'Tools','app_size':'3 MB','app_rating_avg':'4.5',"
                + "'app_dev_email':'dev@example.com','app_logo':'http://127.0.0.1/i.png'}]}");
        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").putString("userid", "7").commit();
        // The extras are the same pair an All Apps row passes: pckg and verifychck.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("pckg", "com.example.tide").putExtra("verifychck", "0");
        activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(R.id.title).equals("Tide Timer"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldsAreFilledFromTheAnswer() {
        // Confirms the lookup went to GetAppDatafromService.php with the package as pckg.
        server.request("GetAppDatafromService.php?pckg=com.example.tide");
        assertEquals("Tide Timer", text(R.id.appname));
        assertEquals("Tools", text(R.id.apptype));
        assertEquals("3 MB", text(R.id.size));
        assertEquals("4.5", text(R.id.scoretxt));
    }

    @Test
    public void overlayShowsOnTheFirstVisitOnly() {
        // Idling the main looper puts the overlay on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow overlay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(overlay.isShowing());
        overlay.getContentView().findViewById(R.id.next).performClick();
        assertFalse(overlay.isShowing());

        // A second screen is built for the same package. The latest popup still being the same
        // object shows that no new overlay was made.
        Robolectric.buildActivity(AppDetailActivity.class, activity.getIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(overlay, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void installedAppIsVerified() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tide";
        // Registers the package with the shadow PackageManager, so getPackageInfo for it no longer
        // throws.
        shadowOf(activity.getPackageManager()).installPackage(info);
        server.answer("Postappreviewdata.php", "{'status':101}");

        activity.findViewById(R.id.vrfy).performClick();
        // Verification asks for confirmation first, and only the positive button sends the review.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The posted review names the package, the developer email from the lookup and the stored
        // user id, with five stars.
        String posted = server.request("Postappreviewdata.php");
        assertTrue(posted, posted.contains("\"app_pckg\":\"com.example.tide\""));
        assertTrue(posted, posted.contains("\"dev_email\":\"dev@example.com\""));
        assertTrue(posted, posted.contains("\"user_id\":\"7\""));
        assertTrue(posted, posted.contains("\"review_stars\":\"5\""));
        // After a done answer the button reads "Already Verified" and is disabled, so it cannot be
        // pressed twice.
        TestServer.waitFor(() -> text(R.id.vrfy).equals("Already Verified"));
        assertFalse(activity.findViewById(R.id.vrfy).isEnabled());
    }

    @Test
    public void appNotInstalledIsNotVerified() {
        activity.findViewById(R.id.vrfy).performClick();
        TestServer.waitForDialog("It seems that you have not downloaded this application");
        // With the package not installed, nothing changes the button, so it stays enabled.
        assertTrue(activity.findViewById(R.id.vrfy).isEnabled());
    }
}
