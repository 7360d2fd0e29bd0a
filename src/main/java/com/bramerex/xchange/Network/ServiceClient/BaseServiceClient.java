/*
 * Turns a service call into a Volley JSON request whose answer, or failure, reaches an
 * INetworkResponseHandler as a NetworkResponse tagged with the client's request type. Subclasses
 * build the address with getFullServiceAddress, the body with getJsonPayload and the request with
 * createJsonObjectRequest, then send it with queueNetworkRequest. One Gson, one request queue and
 * one image loader are shared by every client for the life of the process.
 */
package com.bramerex.xchange.Network.ServiceClient;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;
import com.bramerex.xchange.contracts.URLConstants;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base of the Exchange service clients: builds the Volley requests, reads their JSON
 * answers into the ReqResData classes and hands them to the caller's handler.
 */
public abstract class BaseServiceClient {

    /**
     * Post maps to POST; any other value, null included, maps to GET.
     */
    public enum NetworkMethodType {Get, Post}

    /**
     * Thrown by fireNetworkRequest before anything is sent. The message is kept both as the
     * exception message and in validationErrorMessage.
     */
    public static class ValidationException extends Exception {
        public String validationErrorMessage;

        public ValidationException(String message) {
            super(message);
            validationErrorMessage = message;
        }
    }

    private static final Gson _gson = new Gson();
    private static RequestQueue _requestQueue;
    private static ImageLoader _imageLoader;

    private final NetworkRequestType _requestType;

    public BaseServiceClient(NetworkRequestType requestType) {
        _requestType = requestType;
    }

    public abstract void fireNetworkRequest(Context context, INetworkResponseHandler networkResponseHandler) throws ValidationException;

    /**
     * The service's base address is URLConstants.BASE_URL, or the system property
     * xchange.baseUrl when it is set.
     */
    protected String getFullServiceAddress(String path) {
        // The path is appended with nothing in between, so a path "GetAppdata.php" gives the base
        // exactly as configured followed by that name.
        return System.getProperty("xchange.baseUrl", URLConstants.BASE_URL) + path;
    }

    protected JSONObject getJsonPayload(Object payload) throws JSONException {
        // The payload goes through Gson's JSON text, so its field names become the body's keys.
        return new JSONObject(_gson.toJson(payload));
    }

    protected JsonObjectRequest createJsonObjectRequest(NetworkMethodType method, String url, JSONObject body,
                                                        final INetworkResponseHandler handler,
                                                        final Class<? extends NetworkResponse> responseClass) {
        return new JsonObjectRequest(method == NetworkMethodType.Post ? Request.Method.POST : Request.Method.GET,
                url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        NetworkResponse response;
                        try {
                            // Gson fills public fields by name and skips the transient success
                            // flag. setSuccessful(true) therefore only marks that an answer
                            // arrived and was read; its status still decides whether the call was
                            // done.
                            response = _gson.fromJson(json.toString(), responseClass);
                            response.setSuccessful(true);
                        } catch (JsonParseException e) {
                            // A body that does not fit the class becomes a failed response instead
                            // of an exception, so the handler is still called.
                            response = failedResponse("The server's answer could not be read: " + e.getMessage());
                        }
                        handler.onNetworkResponse(_requestType, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // For an unreachable host, a timeout or an HTTP error status, the handler
                        // still gets a response, with isSuccessful false.
                        handler.onNetworkResponse(_requestType, failedResponse("The server could not be reached: " + error));
                    }
                });
    }

    private static NetworkResponse failedResponse(String message) {
        NetworkResponse response = new NetworkResponse();
        response.message = message;
        return response;
    }

    protected void queueNetworkRequest(Context context, Request<?> request) {
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        // The application context is used so that the queue, which outlives every screen, holds no
        // activity. synchronized keeps two callers from making two queues.
        if (_requestQueue == null)
            _requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return _requestQueue;
    }

    public static synchronized ImageLoader getImageLoader(Context context) {
        if (_imageLoader == null) {
            _imageLoader = new ImageLoader(getRequestQueue(context), new ImageLoader.ImageCache() {
                // LruCache counts each entry as 1 unless sizeOf is overridden, so up to 20 bitmaps
                // are kept, keyed by address.
                private final LruCache<String, Bitmap> _cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return _cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    _cache.put(url, bitmap);
                }
            });
        }
        return _imageLoader;
    }
}
