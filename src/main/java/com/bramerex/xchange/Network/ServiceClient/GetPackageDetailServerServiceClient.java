/*
 * Requests package details from the server for one package name with a GET under
 * NetworkRequestType.getpackagedetailfromserver. The name is appended to
 * GETPACKAGEDATAFROMSERVICE_URL, and the combined path goes through getFullServiceAddress.
 * GetPackageResponseServer is the expected response type.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.GetPackageResponseServer;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetPackageDetailServerServiceClient extends BaseServiceClient {

    String pkgname;

    public GetPackageDetailServerServiceClient(String pkgName) {
        super(NetworkRequestType.getpackagedetailfromserver);
        pkgname = pkgName;
    }



    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            // pkgname is appended as is, so it must already be URL-safe. A null value turns into
            // the text "null" through string concatenation.
            String url = getFullServiceAddress(URLConstants.GETPACKAGEDATAFROMSERVICE_URL + pkgname);
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url, null, networkResponseHandler, GetPackageResponseServer.class);
            Log.d("URL",url);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
