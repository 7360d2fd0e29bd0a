package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.GetPackageResponseServer;
import com.bramerex.xchange.contracts.NetworkRequestType;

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
            String newString = pkgname;
            String truevalue = "GetAppDatafromService.php?pckg=";
            String finalvalue = truevalue+newString;
            String url = getFullServiceAddress(finalvalue);
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url, null, networkResponseHandler, GetPackageResponseServer.class);
            Log.d("URL",url);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
