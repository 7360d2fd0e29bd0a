/*
 * Sets up the two app-list tabs and the post and profile buttons, then asks the service for the
 * signed-in user's record by stored email. On a done answer it overwrites the stored userid and
 * username with the service's values and shows the name as the toolbar title. This keeps both
 * values current even if they changed since sign-in.
 */
package com.bramerex.xchange.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.GetUserDataServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.FetchUserDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.adapter.UpdateViewPagerAdapter;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * Main screen: the "All Apps" and "My Apps" tabs, with buttons to post an app and to open the
 * profile. On start it refreshes the signed-in user's id and name from the service.
 */
public class MainActivity extends BaseActionBarActivity {
    public static final String exchangeverify = "exchangeverify";

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The count 2 matches the two titles given, All Apps first and My Apps second.
        pager.setAdapter(new UpdateViewPagerAdapter(getSupportFragmentManager(),
                new CharSequence[]{"All Apps", "My Apps"}, 2));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddappActivity.class));
            }
        });
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        });

        // Kept final so the answer handler can write the refreshed values into the same
        // preferences.
        final SharedPreferences prefs = getSharedPreferences(exchangeverify, MODE_PRIVATE);
        // With no stored email, the lookup goes out with an empty one.
        sendNetworkRequest(new GetUserDataServiceClient(prefs.getString("emailid", "")), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (DialogHelper.checkDone(MainActivity.this, response)) {
                    // The first result row is taken as the user.
                    FetchUserDataResponse.result user = ((FetchUserDataResponse) response).result.get(0);
                    // commit writes before returning, so screens opened after this answer read the
                    // new userid.
                    prefs.edit().putString("userid", user.user_id).putString("username", user.user_nm).commit();
                    mToolbar.setTitle(user.user_nm);
                }
            }
        });
    }
}
