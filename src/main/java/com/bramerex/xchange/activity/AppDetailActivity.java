/*
 * Shows the details of one app, named by the package passed in the launching intent, and lets the
 * user claim a verified review for it. onCreate fetches the package detail from the server, fills
 * the text views from the first result and keeps the developer email for later. The verify button
 * posts a fixed five-star review request, but only when that package is installed on the device.
 * The description can be expanded and collapsed, a link opens the app's store page, and a blinking
 * popup appears the first time the screen is opened. The banner ad is resumed, paused and
 * destroyed along with the activity.
 */
package com.bramerex.xchange.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Core.Utility;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.AddReviewDataServiceClient;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetPackageDetailServerServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.AddAppReviewRequest;
import com.bramerex.xchange.ReqResData.GetPackageResponseServer;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

public class AppDetailActivity extends BaseActionBarActivity {

    /**
     * Holds the first-visit popup so the listener on its next button can dismiss it.
     */
    PopupWindow windows;
    /**
     * pckg and verifychck come from the intent, and username, emailid and userid from the
     * exchangeverify preferences. developeremail stays null until the detail response arrives and
     * is then sent with the review request.
     */
    String pckg,verifychck,rating,review,username,userid,emailid,developeremail;
    ImageView back;
    TextView appname,title1,dlink,apptype,more,less,size,vrfy,price,dwnld,appdesc,version1,dvlpr1,lastup1,no1,scoretxt;
    NetworkImageView logo1;
    int ratinggiven;
    private AdView mAdView;
    private AdRequest adRequest;
    private Context context;
    /**
     * Name of the preferences file holding the signed-in user's details; SplashActivity declares
     * the same name to read the stored email.
     */
    public static final String exchangeverify = "exchangeverify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        // This only works because super.onCreate has already built the progress dialog in
        // BaseActionBarActivity; the detail response handler dismisses it.
        showHideProgressDialog(true);
        // Kept in a field so the anonymous verify listener can reach the package manager.
        context=this;

        mAdView = (AdView)findViewById(R.id.adView1);
    AdRequest adRequest= new
                    AdRequest.Builder()
                    .build();

                    mAdView.loadAd(adRequest);

        back=(ImageView)findViewById(R.id.back);
        appname=(TextView)findViewById(R.id.appname);
        title1=(TextView)findViewById(R.id.title);
        dlink=(TextView)findViewById(R.id.dlink);
        logo1=(NetworkImageView)findViewById(R.id.logo);
        scoretxt=(TextView)findViewById(R.id.scoretxt);
        apptype = (TextView)findViewById(R.id.apptype);
        more = (TextView)findViewById(R.id.more);
        less = (TextView)findViewById(R.id.less);
        more.setPaintFlags(more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        less.setPaintFlags(less.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
        size = (TextView)findViewById(R.id.size);
        price = (TextView)findViewById(R.id.price);
        dwnld=(TextView)findViewById(R.id.dwnld);
        appdesc = (TextView)findViewById(R.id.appdesc);
        version1=(TextView)findViewById(R.id.version1);
        dvlpr1=(TextView)findViewById(R.id.dvlpr1);
        lastup1=(TextView)findViewById(R.id.lastup1);
        no1=(TextView)findViewById(R.id.no1);
        vrfy = (TextView)findViewById(R.id.vrfy);
        // Missing keys come back as empty strings, and these values are later sent unchanged in the
        // verify request.
        SharedPreferences s1=getSharedPreferences(exchangeverify,MODE_PRIVATE);
        username=s1.getString("username","");
        emailid=s1.getString("emailid","");
        userid=s1.getString("userid","");

        // The package name keys the detail request, the review request and every store link below.
        pckg=getIntent().getStringExtra("pckg");
        verifychck=getIntent().getStringExtra("verifychck");

        Log.d("VERIFYCHECK",verifychck);

        // A value of "1" means the caller already knows this app is verified, so the button is
        // disabled before the user can send a second verify request.
        if(verifychck.equals("1"))
        {
            vrfy.setText("Already Verified");
            vrfy.setEnabled(false);
        }
        // The request is asynchronous, so the views are filled only inside the handler and show
        // their layout defaults until then.
        GetPackageDetailServerServiceClient client = new GetPackageDetailServerServiceClient(pckg);

        try {
            client.fireNetworkRequest(this, new INetworkResponseHandler() {
                @Override
                public void onNetworkResponse(NetworkRequestType type, NetworkResponse response) {
                    // Dismissed for every outcome, including a successful response whose status is
                    // not 101, which leaves the views unfilled.
                    showHideProgressDialog(false);
                    if(response.isSuccessful())
                    {
                        // Status 101 is the success code here, and the review request checks it
                        // too. Only the first element of result is read, so the response must
                        // carry at least one entry.
                        if(response.status==101)
                        {
                            GetPackageResponseServer detail = (GetPackageResponseServer)response;
                            String title=  detail.result.get(0).app_name;
                            String cat=  detail.result.get(0).app_cat;
                            String size=  detail.result.get(0).app_size;
                            String scoreavg=  detail.result.get(0).app_rating_avg;
                            String dwnlds=  detail.result.get(0).downloads;
                            String desc=  detail.result.get(0).app_desc;
                            String versionn=  detail.result.get(0).app_version;
                            String dvlprname=  detail.result.get(0).app_author;
                            String lastupdated= detail.result.get(0).app_last_updated;
                            String norating= detail.result.get(0).app_rating_count;
                            String logo=detail.result.get(0).app_logo;
                            // Stored in a field because the verify dialog later sends it as the
                            // review's dev_email.
                            developeremail=detail.result.get(0).app_dev_email;
                            appname.setText(title);
                            title1.setText(title);
                            // Qualified because the local String size shadows the TextView field
                            // of the same name.
                            AppDetailActivity.this.size.setText(size);
                            apptype.setText(cat);
                            price.setText(detail.result.get(0).app_type);
                            dwnld.setText(dwnlds);
                            appdesc.setText(desc);
                            version1.setText(versionn);
                            dvlpr1.setText(dvlprname);
                            lastup1.setText(lastupdated);
                            no1.setText(norating);
                            scoretxt.setText(scoreavg);

                            // Posted so the line count is read after the new text has been laid
                            // out; before layout, getLineCount reports 0.
                            appdesc.post(new Runnable() {
                                @Override
                                public void run() {
                                    int lineCount = appdesc.getLineCount();
                                    Log.d("line count", "" + lineCount);
                                    // A three-line description shows the "more" link, and a
                                    // one-line description hides it.
                                    if (lineCount > 1) {
                                        more.setVisibility(View.VISIBLE);
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // The logo is fetched through the shared image loader from
                            // BaseServiceClient.
                            logo1.setImageUrl(logo,BaseServiceClient.getImageLoader(AppDetailActivity.this));


                        }

                    }
                    else{
                        DialogHelper.getOkayBtnDialog(AppDetailActivity.this,"NO network").show();
                    }
                }
            });
        } catch (BaseServiceClient.ValidationException e) {
            e.printStackTrace();
        }



        more.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Expanding lifts the line cap completely and swaps the link for "less". INVISIBLE
                // keeps the link's space in the layout, so the surrounding views do not shift.
                more.setVisibility(View.INVISIBLE);
                less.setVisibility(View.VISIBLE);
                appdesc.setMaxLines(Integer.MAX_VALUE);

            }
        });

        less.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                System.out.println("Hide button");
                less.setVisibility(View.INVISIBLE);
                more.setVisibility(View.VISIBLE);
                // Collapsing caps the description at six lines, so the two links toggle between an
                // unlimited state and a six-line state.
                appdesc.setMaxLines(6);

            }
        });

        dlink.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try {
                    // Opens the web store page with an English language parameter; trimming keeps
                    // stray spaces out of the id parameter.
                    String market_uri = "https://play.google.com/store/apps/details?id=" + pckg.trim() + "&hl=en";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(market_uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    // Fallback when no app handles the first intent: the same page without
                    // trimming and without the language parameter.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pckg)));
                }

            }
        });
        // isFirstTime also records the visit, so the popup appears only while the stored flag is
        // still unset.
        if(isFirstTime()){
            loadingPopup();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDetailActivity.this.finish();
            }
        });

        vrfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Verification is offered only if the package is installed here; otherwise the
                // user is sent to the store and this screen closes.
                if (Utility.isPackageInstalled(pckg.trim(),
                        context.getPackageManager())) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(AppDetailActivity.this);
                    alert.setTitle("Confirm your review");
                    alert.setMessage("Hey friend! You have given rating & review for this application on google play store? ");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showHideProgressDialog(true);
                            Log.d("HIT POST SERVICE", "");
                            AddAppReviewRequest request = new AddAppReviewRequest();
                            request.app_pckg = pckg;
                            request.dev_email = developeremail;
                            request.email_id = emailid;
                            // The star count and the text are fixed, so every verified review
                            // carries the same values. developeremail is still null if the detail
                            // response has not arrived.
                            request.review_stars = "5";
                            request.review_text = "Downloaded";
                            request.user_id = userid;

                            AddReviewDataServiceClient client = new AddReviewDataServiceClient(request);

                            try {client.fireNetworkRequest(AppDetailActivity.this, new INetworkResponseHandler() {
                                @Override
                                public void onNetworkResponse(NetworkRequestType type, NetworkResponse response) {
                                    showHideProgressDialog(false);
                                    if (response.isSuccessful()) {

                                        // On status 101 the button is disabled the same way as
                                        // when the intent carried "1", so the request cannot be
                                        // repeated.
                                        if (response.status == 101) {


                                            Snackbar.make(findViewById(android.R.id.content), "Your review is verified successfully", Snackbar.LENGTH_LONG)
                                                    .setActionTextColor(Color.WHITE)
                                                    .show();
                                            vrfy.setText("Already Verified");
                                            vrfy.setEnabled(false);
                                        } else {
                                            // This branch covers a successful transport with any
                                            // other status; a failed transport shows the server's
                                            // message in the else branch below.
                                            Toast.makeText(getApplicationContext(), "Sorry!There was some problem in verifying", Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        DialogHelper.getOkayBtnDialog(AppDetailActivity.this, response.message).show();
                                    }
                                }
                            });
                            } catch (BaseServiceClient.ValidationException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Canceled.
                        }
                    });

                    alert.show();

                }
                else{

                    // The dialog cannot be cancelled, so the only way out is OK, which opens the
                    // store and then finishes this activity.
                    AlertDialog adialog=DialogHelper.getOkayBtnDialog(
                            AppDetailActivity.this,
                            "It seems that you have not downloaded this application,Please try again after downloading.",
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Tries the market scheme first and falls back to the web
                                        // URL when nothing handles it.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                .parse("market://details?id=" + pckg)));

                                    } catch (ActivityNotFoundException e) {

                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                        + pckg)));

                                    }
                                    // Finishing here means returning from the store skips this
                                    // screen.
                                    finish();

                                }
                            });
                    adialog.setCancelable(false);
                    adialog.setCanceledOnTouchOutside(false);
                    adialog.show();
                }
            }
        });


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true exactly once. The first call finds no RanBefore1 flag (default false), writes
     * true and returns true; every later call reads true and returns false. getPreferences is
     * private to this activity, so other screens do not share the flag.
     */
    private boolean isFirstTime() {
        boolean ranBefore=true;
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        ranBefore = preferences.getBoolean("RanBefore1", false);
        if (! ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore1", true);
            // commit writes synchronously, so the flag is stored before the popup is built.
            editor.commit();
        }
        return ! ranBefore;
    }

    private void loadingPopup(){

        final View view = getLayoutInflater().inflate(R.layout.popup_window1, null);
        // A full-screen popup covering the detail screen.
        windows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        final ImageView img = (ImageView)view.findViewById(R.id.arrow4);
        // Blinks the arrow: it fades from transparent to opaque over 150 ms, then reverses,
        // repeating without end while the popup is up.
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(150); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        img.startAnimation(anim);

        // Not focusable, so the activity underneath keeps input focus; the next button is the
        // explicit way to close the popup.
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);

        ImageView next = (ImageView)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windows.dismiss();

            }
        });
        // Posted to the back view so showAtLocation runs once that view is attached and has a
        // window token; in onCreate it is not attached yet.
        back.post(new Runnable() {
            @Override
            public void run() {
                windows.showAtLocation(back, Gravity.CENTER, 0, 0);
            }
        });
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity tears down its views.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
