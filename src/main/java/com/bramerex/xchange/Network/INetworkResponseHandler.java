/*
 * Callback that receives a NetworkResponse together with the NetworkRequestType it answers. Its
 * one method never uses the type parameter T.
 */
package com.bramerex.xchange.Network;

import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * Callback object
 */
public interface INetworkResponseHandler<T>{
    public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse res);
}
