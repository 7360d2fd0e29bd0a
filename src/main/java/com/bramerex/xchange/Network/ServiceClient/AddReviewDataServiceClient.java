/*
 * Posts an AddAppReviewRequest as JSON to the Postappreviewdata.php service and tags the exchange
 * with NetworkRequestType.addappreviewdata. The request object is fixed at construction. Each
 * fireNetworkRequest call validates it, serializes it through getJsonPayload and builds a POST
 * JsonObjectRequest with NetworkResponse.class as the response type. It then queues that request
 * on the given context, and the result comes back through the handler.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.AddAppReviewRequest;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReviewDataServiceClient extends BaseServiceClient {

    private final AddAppReviewRequest _addAppReviewDataRequest;

    public AddReviewDataServiceClient(AddAppReviewRequest addAppReviewRequest) {
        super(NetworkRequestType.addappreviewdata);
        _addAppReviewDataRequest = addAppReviewRequest;
    }

    /**
     * Overrides the base-class entry point, so callers can fire any service client the same way.
     */
    @Override
    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        // With no context nothing can be queued, so the method logs and returns without ever
        // calling the handler.
        if(context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            validateRequest();

            JSONObject jsonObject = null;
            // If serialization throws, jsonObject remains null and the POST is still built and
            // queued with that null payload.
            try {
                jsonObject = getJsonPayload(_addAppReviewDataRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest networkRequest = createJsonObjectRequest(BaseServiceClient.NetworkMethodType.Post, getFullServiceAddress("Postappreviewdata.php"),
                    jsonObject, networkResponseHandler, NetworkResponse.class);

            queueNetworkRequest(context, networkRequest);
        }
    }

    private void validateRequest() throws ValidationException {
    }
}
