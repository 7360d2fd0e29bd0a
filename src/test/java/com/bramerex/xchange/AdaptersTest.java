/*
 * Robolectric tests that bind one parsed row to Allappsadapter or Myappsadapter and check the row
 * view that results. A click on an All Apps row opens AppDetailActivity for final_points '3' but
 * not for '0' or null. A My Apps row formats its posting time and its review count. Rows are
 * written as JSON with single quotes, which read converts before Gson parses them into the
 * response classes.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.ReqResData.MyAppDataResponse;
import com.bramerex.xchange.activity.AppDetailActivity;
import com.bramerex.xchange.adapter.Allappsadapter;
import com.bramerex.xchange.adapter.Myappsadapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;
    private ListView list;

    @Before
    public void start() {
        // A bare Activity set up by Robolectric serves as context and records the activities
        // started from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
    }

    private static <T> T read(String json, Class<T> type) {
        // Every single quote becomes a double quote, so no value in these tests may contain an
        // apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    private View allAppsRow(String finalPoints) {
        return allAppsRow(finalPoints, "http://127.0.0.1:1/i.png");
    }

    private View allAppsRow(String finalPoints, String logo) {
        Allappsadapter adapter = new Allappsadapter(activity, list);
        // finalPoints is pasted in raw, so "'3'" becomes the string "3" and "null" becomes a JSON
        // null.
        adapter.setDataSource(read("{'result':[{'app_pkg':'com.example.tide','app_logo':'" + logo + "',"
                + "'final_points':" + finalPoints + ",'comment_is_verified':'1'}]}", AllAppDataResponse.class).result);
        return adapter.getView(0, null, list);
    }

    @Test
    public void allAppsRowOpensDetailsOnlyWhenTheOwnerHasPoints() {
        allAppsRow("'3'").performClick();
        // getNextStartedActivity also removes the intent it returns, so the later null proves the
        // two other clicks started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.tide", intent.getStringExtra("pckg"));
        // verifychck carries the row's comment_is_verified value.
        assertEquals("1", intent.getStringExtra("verifychck"));

        allAppsRow("'0'").performClick();
        allAppsRow("null").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each refused click shows one toast, hence a count of 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("You can not verify this application as the app owner does not have enough points.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowWithoutALogoIsDrawn() {
        // An empty logo address must not stop the row from being built.
        assertNotNull(allAppsRow("'3'", ""));
    }

    @Test
    public void myAppsRowShowsThePostingDate() {
        Myappsadapter adapter = new Myappsadapter(activity, list);
        adapter.setDataSource(read("{'result':[{'app_name':'Tide Timer','app_logo':'http://127.0.0.1:1/i.png',"
                + "'last_updated_tm':'2016-03-07 10:00:00','reviews_posted_on_this_app':'2'}]}", MyAppDataResponse.class).result);
        View row = adapter.getView(0, null, list);
        // The stored time is shown as day, short month name and year after "Posted on : ".
        assertEquals("Posted on : 07-Mar-2016", ((TextView) row.findViewById(R.id.lastupdated)).getText().toString());
        assertEquals("2 Reviews", ((TextView) row.findViewById(R.id.noreviews)).getText().toString());
    }
}
