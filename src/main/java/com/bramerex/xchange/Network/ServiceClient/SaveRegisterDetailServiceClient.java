/*
 * Posts a SaveRegisterRequest as JSON to the RegistrationService.php service under
 * NetworkRequestType.register. The registration data is fixed when the client is built.
 * fireNetworkRequest validates it, serializes it through getJsonPayload and builds a POST with
 * RegisterResponse.class as the response type. It then queues the request, so the reply arrives
 * only through the handler.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.RegisterResponse;
import com.bramerex.xchange.ReqResData.SaveRegisterRequest;
import com.bramerex.xchange.contracts.NetworkRequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRegisterDetailServiceClient extends BaseServiceClient {

	private final SaveRegisterRequest _saveRegisterRequest;
	
	public SaveRegisterDetailServiceClient(SaveRegisterRequest registerDetailRequest) {
		super(NetworkRequestType.register);
		_saveRegisterRequest = registerDetailRequest;
	}
	public void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException {
		// Without a context the request is never built. The error is logged and the handler is not
		// invoked.
		if(context == null)
			Log.e(this.getClass().getName(), "fireNetworkRequest: required context object");
		else {
			validateRequest();

			JSONObject jsonObject = null;
			// A JSONException leaves jsonObject null, and that null is still handed to
			// createJsonObjectRequest and queued.
			try {
				jsonObject = this.getJsonPayload(_saveRegisterRequest);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// RegisterResponse differs from the generic NetworkResponse that the other POST
			// clients use.
			JsonObjectRequest networkRequest = createJsonObjectRequest(NetworkMethodType.Post, getFullServiceAddress("RegistrationService.php"), 
					jsonObject, networkResponseHandler, RegisterResponse.class);	
			
			queueNetworkRequest(context, networkRequest);			
		}
	}
	private void validateRequest() throws ValidationException {
	}

}
