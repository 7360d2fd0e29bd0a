/*
 * Asks the APP_VERSION_URL service for version data with a bodiless GET and names
 * AppVersionResponse as the response type. Apart from the appVersion request type passed up from
 * the constructor, the client holds no state. Each fireNetworkRequest call builds and queues a
 * fresh request.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.AppVersionResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class AppVersionServiceClient extends BaseServiceClient {
    public AppVersionServiceClient() {
        super(NetworkRequestType.appVersion);
    }

    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        // A null context is logged and skipped, so no request is sent.
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            // The payload is null because this GET carries nothing beyond the fixed address.
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get, getFullServiceAddress(URLConstants.APP_VERSION_URL),
                    null, networkResponseHandler, AppVersionResponse.class);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
