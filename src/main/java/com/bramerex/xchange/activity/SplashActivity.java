/*
 * Runs a version check against the server on launch and decides where the app goes next. onCreate
 * shows the progress dialog and fires the version request with this activity as its handler.
 * onNetworkResponse dismisses the dialog and, for an appVersion response, either reports a failure
 * in a dialog that finishes the app or passes the response to
 * handleAppVersionCheckNetworkResponse. That method compares the server version with the built-in
 * number and routes to login or the main screen depending on the stored email. On a mismatch it
 * shows a dialog that opens the store page.
 */
package com.bramerex.xchange.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.AppVersionServiceClient;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.AppVersionResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

public class SplashActivity extends BaseActionBarActivity implements INetworkResponseHandler {

    /**
     * Stored email read in onCreate. An empty string routes the user to GoogleLoginActivity after
     * a good version check.
     */
    String emailid;
    public static final String exchangeverify = "exchangeverify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences s= getSharedPreferences(exchangeverify,MODE_PRIVATE);
        emailid=s.getString("emailid","");


        try
        {
            // Dismissed in onNetworkResponse, which is this activity's own handler.
            this.showHideProgressDialog(true);
            AppVersionServiceClient client = new AppVersionServiceClient();
            client.fireNetworkRequest(this,this);
        } catch (BaseServiceClient.ValidationException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkResponse(NetworkRequestType type, NetworkResponse response) {

        // Hidden before the type check, so it also goes away for responses of other types.
        this.showHideProgressDialog(false);

        if (type == NetworkRequestType.appVersion) {
            // Both a null response and an unsuccessful one end in a dialog that cannot be
            // cancelled. Its OK button finishes the splash.
            if (response == null || !response.isSuccessful()) {
                if (response !=null ) {
                    AlertDialog dlg = DialogHelper.getOkayBtnDialog(this, response.message, new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.this.finish();
                        }
                    });
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.show();

                }
                else {
                    // we need to handle error separately
                    AlertDialog okayDialog = DialogHelper.getOkayBtnDialog(this
                            , "Some problem from server side", new Runnable() {

                        @Override
                        public void run() {
                            SplashActivity.this.finish();
                        }

                    });

                    okayDialog.setCancelable(false);
                    okayDialog.setCanceledOnTouchOutside(false);
                    okayDialog.show();
                }
            } else {
                this.handleAppVersionCheckNetworkResponse(response);
            }
        }
    }

    private void handleAppVersionCheckNetworkResponse(NetworkResponse response) {
        AppVersionResponse appVerResp = (AppVersionResponse) response;
        String failedMsg = "";
        // -1 marks a version that failed to parse. The comparison is then skipped, so the dialog
        // shows the invalid-response message with the raw value.
        int serverVer = -1;
        // The installed build number compared with the server's. For example, a server value of
        // "14" proceeds, "15" or "13" shows the upgrade message, and "abc" shows the
        // invalid-response message.
        int currentAppVer = 14;
        try{
            serverVer = Integer.parseInt(appVerResp.version);
        }
        catch(NumberFormatException e){
            failedMsg = "Invalid response retrieved from server. Version: " + appVerResp.version;
        }

        if ( serverVer != -1){

            if (currentAppVer == serverVer) {

                // only if correct version check the main activity.
                if(emailid.equals(""))
                {
                    Intent i = new Intent(this, GoogleLoginActivity.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    finish();
                }

                // Returns so the failure dialog below is built only for a mismatched or unparsable
                // version.
                return;
            } else {
                failedMsg = "There is an upgraded version of the application available at the Play Store. Please clear Google Play Store cache and update the application to continue.";
            }
        }

        AlertDialog dlg = DialogHelper.getOkayBtnDialog(this, failedMsg, new Runnable() {
            @Override
            public void run() {
                String market_uri = "https://play.google.com/store/apps/details?id=com.exampledev.xchange&hl=en";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(market_uri));
                // NEW_TASK and CLEAR_TOP start the store page on its own, and the splash then
                // finishes so the app does not go on with a mismatched version.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        });

        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }
}
