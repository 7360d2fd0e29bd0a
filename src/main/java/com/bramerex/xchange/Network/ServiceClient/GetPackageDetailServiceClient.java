/*
 * Looks up package details by package name with a GET under NetworkRequestType.getpackagedetail.
 * The name is concatenated onto GETPACKAGEDATA_URL, the full address is resolved, and a request
 * typed for GetPackageResponse is queued. Its only differences from the server variant are the
 * path constant and the response class.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.GetPackageResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetPackageDetailServiceClient extends BaseServiceClient {
        String pkgname;

    public GetPackageDetailServiceClient(String pkgName) {
        super(NetworkRequestType.getpackagedetail);
        pkgname = pkgName;
    }



    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            // No encoding is applied here, so characters outside the URL-safe set pass straight
            // into the address. A null pkgname becomes "null".
            String url = getFullServiceAddress(URLConstants.GETPACKAGEDATA_URL + pkgname);
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url, null, networkResponseHandler, GetPackageResponse.class);
            Log.d("URL",url);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
