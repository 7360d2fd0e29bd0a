package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.AppVersionResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

import org.json.JSONObject;

public class AppVersionServiceClient extends BaseServiceClient {
    public AppVersionServiceClient() {
        super(NetworkRequestType.appVersion);
    }

    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {

            JSONObject jsonObject = null;

            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get, getFullServiceAddress("Upgrade.php"),
                    jsonObject, networkResponseHandler, AppVersionResponse.class);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
