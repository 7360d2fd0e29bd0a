/*
 * Lets a user post an app by package name: the typed name is looked up, and if a match comes back
 * its details are sent to be stored under the current user. Submit runs two chained requests, the
 * second started only from inside the first's handler on a 101 status with a non-empty General
 * list. The email and user id are read from the exchangeverify preferences in onCreate and reused
 * by the handlers. A banner ad is loaded at creation and paused, resumed and destroyed with the
 * activity's lifecycle.
 */
package com.bramerex.xchange.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.AddAppDataandNotiServiceClient;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetPackageDetailServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.AddAppDataRequest;
import com.bramerex.xchange.ReqResData.GetPackageResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

public class AddappActivity extends BaseActionBarActivity {
    /**
     * Name of the private preferences file read for emailid and userid; each defaults to an empty
     * string when absent.
     */
    public static final String exchangeverify="exchangeverify";

    ImageView back, add;
    EditText etpckg;
    Toolbar mToolbar;
    TextView submit;
    String userid;
    String emailid;
    String pkgname;
    private AdView mAdView;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addapp);
        // Read before the listeners are set so the submit handler has userid ready; an empty
        // userid is passed on as is.
        SharedPreferences prefs=getSharedPreferences(exchangeverify,MODE_PRIVATE);
        emailid=prefs.getString("emailid","");
        userid=prefs.getString("userid","");


        back = (ImageView) findViewById(R.id.back);
        etpckg=(EditText)findViewById(R.id.etpckg);
        mAdView = (AdView) findViewById(R.id.adView1);
        // The ad loads immediately; the lifecycle overrides below pause, resume and destroy this
        // same view.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        submit=(TextView)findViewById(R.id.submit);
        // Back closes the activity without sending anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so input of only spaces counts as empty, e.g. "  " becomes "" and shows
                // the snackbar instead of firing a request.
                pkgname=etpckg.getText().toString().trim();
                if(pkgname.equals(""))
                {
                    Snackbar.make(findViewById(android.R.id.content), "Please enter valid package name", Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                }
                else {
                    // The dialog stays up until the lookup handler answers; that handler hides it
                    // before any branching.
                    showHideProgressDialog(true);
                    GetPackageDetailServiceClient client = new GetPackageDetailServiceClient(pkgname);

                    // fireNetworkRequest can throw BaseServiceClient.ValidationException, which is
                    // caught below and printed.
                    try {
                        client.fireNetworkRequest(AddappActivity.this, new INetworkResponseHandler() {
                            @Override
                            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                                showHideProgressDialog(false);
                                // An unsuccessful response is reported as no network; a successful
                                // one is then split by status, where only 101 leads on to posting.
                                if (response.isSuccessful()) {
                                    if(response.status==101) {
                                        // The cast relies on the lookup client delivering a
                                        // GetPackageResponse; any other subclass would throw
                                        // ClassCastException here.
                                        GetPackageResponse responseData = (GetPackageResponse) response;
                                        if(responseData!=null) {
                                            // All three checks guard get(0): a missing result, a
                                            // null General list or an empty one each ends in the
                                            // "No application matches" dialog.
                                            if(responseData.result!=null && responseData.result.General!=null && !responseData.result.General.isEmpty()) {
                                                Log.d("DEV", "" + responseData.result.General.get(0).developer_email);
                                                // Only the first General entry is used, and every
                                                // looked-up field below comes from it.
                                                // A second dialog covers the post request; the inner
                                                // handler hides it.
                                                showHideProgressDialog(true);
                                                Log.d("HIT POST SERVICE", "");
                                                AddAppDataRequest addAppDataRequest = new AddAppDataRequest();
                                                addAppDataRequest.app_pkg = pkgname;
                                                // The empty-string prefix turns a null title into
                                                // the text "null" rather than leaving the field
                                                // null.
                                                addAppDataRequest.app_name = "" + responseData.result.General.get(0).app_title;
                                                addAppDataRequest.app_desc = responseData.result.General.get(0).text_plain_app_description;
                                                addAppDataRequest.app_logo = responseData.result.General.get(0).banner_icon;
                                                addAppDataRequest.app_author = responseData.result.General.get(0).app_author;
                                                // app_type is taken from the lookup's price field.
                                                addAppDataRequest.app_type = responseData.result.General.get(0).app_price;
                                                addAppDataRequest.app_dev_email = responseData.result.General.get(0).developer_email;
                                                addAppDataRequest.app_size = responseData.result.General.get(0).file_size;
                                                addAppDataRequest.app_rating_count = responseData.result.General.get(0).rating_count;
                                                addAppDataRequest.app_rating_avg = responseData.result.General.get(0).score_avg;
                                                addAppDataRequest.app_version = responseData.result.General.get(0).software_version;
                                                // user_id comes from preferences, not from the
                                                // lookup, tying the posted app to the stored user.
                                                addAppDataRequest.user_id = userid;
                                                addAppDataRequest.downloads = responseData.result.General.get(0).app_downloads;
                                                addAppDataRequest.app_cat = responseData.result.General.get(0).app_cat;
                                                addAppDataRequest.app_last_updated = responseData.result.General.get(0).app_last_updated;
                                                // Declared inside the anonymous handler, so this is
                                                // a new variable shadowing the outer lookup client.
                                                AddAppDataandNotiServiceClient client = new AddAppDataandNotiServiceClient(addAppDataRequest);
                                                try {
                                                    client.fireNetworkRequest(AddappActivity.this, new INetworkResponseHandler() {
                                                        @Override
                                                        public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                                                            // Hides the second progress dialog on every outcome
                                                            // before branching.
                                                            showHideProgressDialog(false);
                                                            if (response.isSuccessful()) {
                                                                // Status 101 means the post was accepted: the field
                                                                // is cleared, a toast confirms and the activity
                                                                // closes; any other status is shown as the app
                                                                // having been posted by someone else.
                                                                if (response.status == 101) {
                                                                    etpckg.setText("");
                                                                    Toast.makeText(getApplicationContext(),"Your Application has been posted successfully",Toast.LENGTH_LONG).show();
                                                                    finish();
                                                                } else

                                                                    Toast.makeText(getApplicationContext(),"This application has been posted by someone else.To claim this application email us using your developer email id.",Toast.LENGTH_LONG).show();


                                                            } else {
                                                                // A failed post shows the response's own message,
                                                                // unlike the fixed texts used by the lookup handler.
                                                                DialogHelper.getOkayBtnDialog(AddappActivity.this, response.message).show();
                                                            }
                                                        }
                                                    });
                                                } catch (BaseServiceClient.ValidationException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else
                                                DialogHelper.getOkayBtnDialog(AddappActivity.this, "No application matches with this package name").show();
                                        }
                                        else
                                        {
                                            DialogHelper.getOkayBtnDialog(AddappActivity.this, "There is some problem in posting application").show();

                                        }
                                    }
                                    else
                                        DialogHelper.getOkayBtnDialog(AddappActivity.this, "No application matches with this package name").show();

                                } else {
                                    // Any unsuccessful lookup is shown as a network problem,
                                    // whatever its message.
                                    DialogHelper.getOkayBtnDialog(AddappActivity.this, "NO network").show();
                                }
                            }
                        });
                    } catch (BaseServiceClient.ValidationException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addapp, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover a layout without adView1, where findViewById returns null.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad pauses before super.onPause, the reverse of onResume, which resumes it after
        // super.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the superclass teardown, matching the order in onPause.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
