/*
 * Fetches all app data for one user with a GET. The email given to the constructor is URL-encoded
 * and appended to GETALLAPPDATA_URL before the base address is resolved. The reply is typed as
 * AllAppDataResponse and delivered through the handler after the request is queued.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetAllAppDataServiceClient extends BaseServiceClient {

        /**
         * Kept as given and encoded only when the URL is built.
         */
        String emailid;

    public GetAllAppDataServiceClient(String email) {
            super(NetworkRequestType.fetchallappsdata);
            emailid=email;
        }



        public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
            if(context == null)
                Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
            else {
                String url = getFullServiceAddress(URLConstants.GETALLAPPDATA_URL + Uri.encode(emailid));
                JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                        url, null, networkResponseHandler, AllAppDataResponse.class);
                Log.d("URL",url);

                queueNetworkRequest(context, networkRequest);
            }
        }
    }
