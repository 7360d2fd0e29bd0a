/*
 * Posts a RewardPointRequest as JSON to the AddRewards.php service under
 * NetworkRequestType.rewardpoint. The constructor stores the request, and fireNetworkRequest
 * follows a fixed order: check the context, validate, serialize with getJsonPayload, build a POST
 * JsonObjectRequest typed for NetworkResponse, then queue it. The handler is the only channel
 * through which the result returns.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.ReqResData.RewardPointRequest;
import com.bramerex.xchange.contracts.NetworkRequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRewardPointServiceClient extends BaseServiceClient{

    private final RewardPointRequest rewardPointRequest;


    public SaveRewardPointServiceClient(RewardPointRequest request) {
        super(NetworkRequestType.rewardpoint);
        rewardPointRequest = request;
    }

    /**
     * Overrides the shared entry point so this client can be fired like any other
     * BaseServiceClient.
     */
    @Override
    public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
        // A null context stops everything before validation, so nothing is sent and the handler is
        // never called.
        if (context == null)
            Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
        else {
            validateRequest();
            JSONObject jsonObject = null;
            try {
                // If serialization fails, the trace is printed and the POST goes out with a null
                // jsonObject.
                jsonObject = this.getJsonPayload(rewardPointRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest networkRequest = createJsonObjectRequest(NetworkMethodType.Post, getFullServiceAddress("AddRewards.php"),
                    jsonObject, networkResponseHandler, NetworkResponse.class);

            queueNetworkRequest(context, networkRequest);
        }
    }

    private void validateRequest() throws ValidationException {
    }

}
