/*
 * One Robolectric test of the profile screen. It primes a TestServer with a points row and two
 * reviews given, and stores the email the screen queries with. It then waits until the labels and
 * the review list reflect both answers.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.bramerex.xchange.activity.ProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pointsAndReviewsShow() throws Exception {
        // Counts are sent as strings and are expected to show with their labels, so final_points
        // '12' becomes 'Points : 12' and own_posted_reviews '3' becomes 'Reviews given : 3'.
        server = new TestServer()
                .answer("get_user_points.php", "{'status':101,'result':[{'user_name':'Ann','final_points':'12',"
                        + "'rewarded_points':'10','app_posted':'1','own_posted_reviews':'3','comments_on_my_apps':'1',"
                        + "'user_phone':'555','user_image':'http://127.0.0.1:1/u.png'}]}")
                .answer("get_reviews_given_by_user.php", "{'status':101,'result':[{'app_name':'Tide Timer',"
                        + "'app_logo':'http://127.0.0.1:1/i.png'},{'app_name':'Star Map','app_logo':'http://127.0.0.1:1/i.png'}]}");
        RuntimeEnvironment.getApplication().getSharedPreferences("exchangeverify", 0).edit()
                .putString("emailid", "ann@example.com").commit();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ListView reviews = activity.findViewById(R.id.reviews);
        TextView points = activity.findViewById(R.id.final_points);

        // The label and the adapter count are polled together because the two answers may be
        // handled in either order.
        TestServer.waitFor(() -> points.getText().toString().equals("Points : 12") && reviews.getAdapter().getCount() == 2);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Reviews given : 3", ((TextView) activity.findViewById(R.id.own_posted_reviews)).getText().toString());
        // Only the points request's query is checked. The reviews endpoint is answered, but its
        // request is not asserted.
        server.request("get_user_points.php?email_id=ann%40example.com");
    }
}
