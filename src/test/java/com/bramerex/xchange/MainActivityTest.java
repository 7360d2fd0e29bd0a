/*
 * Robolectric tests of the main screen. Before the activity is built, a TestServer is primed with
 * answers for the start data and both app lists, and an email is stored in the exchangeverify
 * preferences; every request checked here carries that email. Each test then polls the looper
 * until the screen holds what was sent, and checks the query the server saw.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bramerex.xchange.Fragments.Allapps;
import com.bramerex.xchange.Fragments.Myapps;
import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.ReqResData.MyAppDataResponse;
import com.bramerex.xchange.activity.AddappActivity;
import com.bramerex.xchange.activity.MainActivity;
import com.bramerex.xchange.activity.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fields shared by every app row. The logo URL points at port 1 on localhost, an address the
     * TestServer does not serve.
     */
    private static final String ROW = "'app_logo':'http://127.0.0.1:1/i.png','last_updated_tm':'2016-03-07 10:00:00'";
    private TestServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new TestServer()
                .answer("Getstartdata.php", "{'status':101,'result':[{'user_id':'7','user_nm':'Ann'}]}")
                .answer("get_all_apps_master.php", "{'status':101,'result':[{'app_name':'Tide Timer'," + ROW
                        + "},{'app_name':'Star Map'," + ROW + "}]}")
                .answer("get_user_apps.php", "{'status':101,'result':[{'app_name':'My Notes'," + ROW + "}]}");
        // commit() writes synchronously, so the email is already stored when MainActivity starts
        // and builds its requests.
        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tabsAndButtons() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("My Apps", tabs.getTabAt(1).getText().toString());

        activity.findViewById(R.id.add).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // from the click just before it.
        assertEquals(AddappActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.profile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startDataIsKept() {
        // Waiting for userid '7' from the Getstartdata answer shows that the answer was handled
        // before the username and toolbar title are checked.
        TestServer.waitFor(() -> "7".equals(activity.getSharedPreferences("exchangeverify", 0).getString("userid", "")));
        assertEquals("Ann", activity.getSharedPreferences("exchangeverify", 0).getString("username", ""));
        assertEquals("Ann", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        server.request("Getstartdata.php?email=ann%40example.com");
    }

    /**
     * Scans the fragments the manager holds for one of the given class and returns the adapter of
     * its root view. The cast assumes that root is a ListView; if the tab is not attached, the
     * test fails.
     */
    private ListAdapter list(Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (tab.isInstance(fragment))
                return ((ListView) fragment.getView()).getAdapter();
        throw new AssertionError(tab + " is not shown");
    }

    @Test
    public void listsHoldTheRowsSent() {
        ListAdapter all = list(Allapps.class), mine = list(Myapps.class);
        // Both lists fill asynchronously, so the counts are polled: two rows were sent for all
        // apps and one for the user's own.
        TestServer.waitFor(() -> all.getCount() == 2 && mine.getCount() == 1);
        // The items are the response row objects, so index 1 is the second row sent, 'Star Map'.
        assertEquals("Star Map", ((AllAppDataResponse.result) all.getItem(1)).app_name);
        assertEquals("My Notes", ((MyAppDataResponse.result) mine.getItem(0)).app_name);
        // Both list requests send the email as email_id, while Getstartdata uses email; the @
        // arrives as %40 in each.
        server.request("get_all_apps_master.php?email_id=ann%40example.com");
        server.request("get_user_apps.php?email_id=ann%40example.com");
    }
}
