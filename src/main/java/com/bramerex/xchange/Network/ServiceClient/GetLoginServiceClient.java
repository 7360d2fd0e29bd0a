/*
 * Performs the login check with a GET whose query carries both the email and the password, each
 * URL-encoded. The constructor stores the raw values under NetworkRequestType.login.
 * fireNetworkRequest joins them as GET_LOGIN + email + GET_LOGIN_PWD + password, resolves the full
 * address, and queues a request with LoginDataResponse.class as the response type.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.LoginDataResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetLoginServiceClient extends BaseServiceClient {
    /**
     * The raw credentials are stored unencoded, and encoding happens only in fireNetworkRequest.
     */
    private String user_email;
    public String user_pwd;
    public GetLoginServiceClient(String email,String pwd) {
        super(NetworkRequestType.login);
        this.user_email = email;
        this.user_pwd = pwd;
    }


    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if (context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            // Each value is encoded separately, so an '&' or '=' inside the password is sent as
            // %26 or %3D rather than starting a new query parameter.
            String url = getFullServiceAddress(URLConstants.GET_LOGIN + Uri.encode(user_email)
                    + URLConstants.GET_LOGIN_PWD + Uri.encode(user_pwd));
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url, null, networkResponseHandler, LoginDataResponse.class);
            // log only the endpoint, the query holds the credentials
            Log.d("URL",getFullServiceAddress("LoginService.php"));

            queueNetworkRequest(context, networkRequest);
        }
    }
}
