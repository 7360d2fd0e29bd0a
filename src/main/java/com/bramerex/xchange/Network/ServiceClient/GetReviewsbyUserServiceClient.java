/*
 * Fetches the reviews tied to one user's email with a GET under NetworkRequestType.getreviews. The
 * email is URL-encoded and appended to GETREVIEWSBYUSER_URL before the base address is resolved.
 * The request names GetReviewsDataResponse as its response type and is queued on the caller's
 * context.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.GetReviewsDataResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;

public class GetReviewsbyUserServiceClient extends BaseServiceClient {
    String emailid;

    public GetReviewsbyUserServiceClient(String email) {
        super(NetworkRequestType.getreviews);
        emailid=email;
    }



    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            // Encoding the email before concatenation keeps reserved characters from breaking the
            // query string.
            String url = getFullServiceAddress(URLConstants.GETREVIEWSBYUSER_URL + Uri.encode(emailid));
            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Get,
                    url, null, networkResponseHandler, GetReviewsDataResponse.class);
            Log.d("URL",url);

            queueNetworkRequest(context, networkRequest);
        }
    }
}
