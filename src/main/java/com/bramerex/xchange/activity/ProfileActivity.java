/*
 * Shows the signed-in user's profile from two independent service calls keyed by the stored email.
 * One call returns points, counts, name, phone and picture; the other returns the reviews the user
 * gave, which fill a Myreviewadapter list. Only the points call passes the wait message, and only
 * its handler hides the wait dialog, so the reviews can appear before or after the figures. Each
 * failed call shows its own OK dialog.
 */
package com.bramerex.xchange.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetPointsbyUserServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetReviewsbyUserServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.GetPointsDataResponse;
import com.bramerex.xchange.ReqResData.GetReviewsDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.adapter.Myreviewadapter;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * The signed-in user's points and activity counts, and the reviews the user has given.
 */
public class ProfileActivity extends BaseActionBarActivity {
    public static final String exchangeverify = "exchangeverify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Read once in onCreate and used by both requests. An empty string goes out when no email
        // is stored.
        String emailid = getSharedPreferences(exchangeverify, MODE_PRIVATE).getString("emailid", "");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView reviews = (ListView) findViewById(R.id.reviews);
        // Final so the reviews handler can fill it when its answer arrives.
        final Myreviewadapter adapter = new Myreviewadapter(this, reviews);
        reviews.setAdapter(adapter);

        sendNetworkRequest(new GetPointsbyUserServiceClient(emailid), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                // The wait dialog is hidden before the check, so a failed answer does not leave it
                // showing.
                showHideProgressDialog(false);
                if (DialogHelper.checkDone(ProfileActivity.this, response)) {
                    // The first result row holds every figure shown below, and its user_image
                    // address goes to the process-wide image loader shared with other screens.
                    GetPointsDataResponse.result points = ((GetPointsDataResponse) response).result.get(0);
                    setText(R.id.user_name, "", points.user_name);
                    setText(R.id.user_phone, "Phone : ", points.user_phone);
                    setText(R.id.final_points, "Points : ", points.final_points);
                    setText(R.id.rewarded_points, "Rewarded points : ", points.rewarded_points);
                    setText(R.id.app_posted, "Apps posted : ", points.app_posted);
                    setText(R.id.own_posted_reviews, "Reviews given : ", points.own_posted_reviews);
                    setText(R.id.comments_on_my_apps, "Reviews on my apps : ", points.comments_on_my_apps);
                    ((NetworkImageView) findViewById(R.id.user_image)).setImageUrl(points.user_image,
                            BaseServiceClient.getImageLoader(ProfileActivity.this));
                }
            }
        }, getString(R.string.sharedWaitMsg));

        sendNetworkRequest(new GetReviewsbyUserServiceClient(emailid), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (DialogHelper.checkDone(ProfileActivity.this, response))
                    adapter.setDataSource(((GetReviewsDataResponse) response).result);
            }
        });
    }

    /**
     * Shows the label followed by the value: "Points : " and "12" give "Points : 12". A null value
     * is concatenated as the text "null".
     */
    private void setText(int viewId, String label, String value) {
        ((TextView) findViewById(viewId)).setText(label + value);
    }
}
