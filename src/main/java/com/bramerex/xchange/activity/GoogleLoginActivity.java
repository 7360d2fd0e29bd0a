/*
 * Signs a user in or registers a new one, then stores the user in preferences and moves on to
 * MainActivity. Login sends the email and password and takes the first result row. Registration
 * sends four fields, takes the new id and credits WELCOME_REWARD_POINTS before signing in. Both
 * first requests pass the shared wait message, and isAnswered hides the wait dialog as each answer
 * arrives.
 */
package com.bramerex.xchange.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Core.Strings;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.GetLoginServiceClient;
import com.bramerex.xchange.Network.ServiceClient.SaveRegisterDetailServiceClient;
import com.bramerex.xchange.Network.ServiceClient.SaveRewardPointServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.LoginDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.ReqResData.RegisterResponse;
import com.bramerex.xchange.ReqResData.RewardPointRequest;
import com.bramerex.xchange.ReqResData.SaveRegisterRequest;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * Sign-in and registration. A signed-in user is kept in the "exchangeverify" preferences under
 * emailid, userid and username, then the main screen opens.
 */
public class GoogleLoginActivity extends BaseActivity {
    /**
     * The other screens read this same file, so if the name changed here alone they would find no
     * email.
     */
    public static final String exchangeverify = "exchangeverify";
    /** Points credited to every newly registered user. */
    public static final int WELCOME_REWARD_POINTS = 10;

    EditText name, email, password, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        phone = (EditText) findViewById(R.id.phone);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void login() {
        // The email is trimmed, but the password is sent exactly as typed, spaces included.
        String mail = email.getText().toString().trim();
        String pwd = password.getText().toString();
        // When either value is null or empty, a toast explains and no request is sent.
        if (Strings.isAnyNullOrEmpty(mail, pwd)) {
            Toast.makeText(this, "Please enter your email and password", Toast.LENGTH_LONG).show();
            return;
        }
        sendNetworkRequest(new GetLoginServiceClient(mail, pwd), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (isAnswered(response)) {
                    // On status 101 the first result row is the user, and its email, id and name
                    // are what get stored.
                    LoginDataResponse.result user = ((LoginDataResponse) response).result.get(0);
                    signIn(user.user_email, user.user_id, user.user_nm);
                }
            }
        }, getString(R.string.sharedWaitMsg));
    }

    private void register() {
        final SaveRegisterRequest request = new SaveRegisterRequest();
        request.user_nm = name.getText().toString().trim();
        request.user_email = email.getText().toString().trim();
        request.user_pwd = password.getText().toString();
        request.user_ph = phone.getText().toString().trim();
        // All four fields are required; a missing one stops the request with a toast.
        if (Strings.isAnyNullOrEmpty(request.user_nm, request.user_email, request.user_pwd, request.user_ph)) {
            Toast.makeText(this, "Please fill in your name, email, password and phone", Toast.LENGTH_LONG).show();
            return;
        }
        sendNetworkRequest(new SaveRegisterDetailServiceClient(request), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (!isAnswered(response))
                    return;
                // The service's insertid is the new user's id. It is used both for the reward and
                // as the stored userid.
                final String userid = ((RegisterResponse) response).insertid;
                RewardPointRequest reward = new RewardPointRequest();
                reward.user_id = userid;
                // For example, an insertid of "42" is sent as user_id "42" with rewardpoints 10.
                reward.rewardpoints = WELCOME_REWARD_POINTS;
                // The user is registered whatever the reward's answer, so any answer signs in.
                sendNetworkRequest(new SaveRewardPointServiceClient(reward), new INetworkResponseHandler() {
                    @Override
                    public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                        signIn(request.user_email, userid, request.user_nm);
                    }
                });
            }
        }, getString(R.string.sharedWaitMsg));
    }

    /**
     * Hides the wait dialog; true for an answer with status 101, else shows why not.
     */
    private boolean isAnswered(NetworkResponse response) {
        // This runs before the check so the wait dialog closes whether or not the answer is
        // usable.
        showHideProgressDialog(false);
        return DialogHelper.checkDone(this, response);
    }

    private void signIn(String emailid, String userid, String username) {
        SharedPreferences.Editor editor = getSharedPreferences(exchangeverify, MODE_PRIVATE).edit();
        editor.putString("emailid", emailid);
        editor.putString("userid", userid);
        editor.putString("username", username);
        // commit writes synchronously, so the values are stored before MainActivity, which reads
        // emailid in onCreate, starts.
        editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the sign-in screen, so Back from the main screen does not return here.
        finish();
    }
}
