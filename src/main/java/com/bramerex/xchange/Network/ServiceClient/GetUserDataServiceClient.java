/*
 * Fetches a user's profile data with a GET under NetworkRequestType.fetchData. The service address
 * comes from GET_USERDATA, and the URL-encoded email is appended after resolution.
 * FetchUserDataResponse is the response type, and the finished request is queued so the handler
 * receives the result.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.FetchUserDataResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetUserDataServiceClient extends BaseServiceClient {

    private String mailID;

    public GetUserDataServiceClient(String email) {
        super(NetworkRequestType.fetchData);
        mailID = email;
    }



    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            String url = getFullServiceAddress(URLConstants.GET_USERDATA);
            // The email is added after getFullServiceAddress, so the resolved prefix must end
            // where the email value begins.
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url+Uri.encode(mailID), null, networkResponseHandler, FetchUserDataResponse.class);
            Log.d("URL",url+mailID);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
