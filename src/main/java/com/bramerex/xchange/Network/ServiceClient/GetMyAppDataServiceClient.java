/*
 * Fetches the current user's own app data with a GET keyed by email under
 * NetworkRequestType.getmyappdata. The base address comes from GET_MYAPPDATA, and the URL-encoded
 * email is appended to it afterwards. The response type is MyAppDataResponse, and the request is
 * queued on the supplied context.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.MyAppDataResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetMyAppDataServiceClient extends BaseServiceClient {
    private String mailID;

    public GetMyAppDataServiceClient(String email) {
        super(NetworkRequestType.getmyappdata);
        mailID = email;
    }

    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            String url = getFullServiceAddress(URLConstants.GET_MYAPPDATA);
            // The encoded email is appended after getFullServiceAddress has resolved the prefix,
            // not inside it.
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url+Uri.encode(mailID), null, networkResponseHandler, MyAppDataResponse.class);
            // This log line concatenates the unencoded email, so it can differ from the URL
            // actually sent.
            Log.d("URL",url+mailID);

            queueNetworkRequest(context, networkRequest);
        }
    }

}
