/*
 * Fills the "My Apps" tab by plugging three pieces into ServiceListFragment: a Myappsadapter over
 * the tab's list, a GetMyAppDataServiceClient for the stored email, and a step that passes the
 * answer's result rows to the adapter.
 */
package com.bramerex.xchange.Fragments;

import android.widget.ListView;

import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetMyAppDataServiceClient;
import com.bramerex.xchange.ReqResData.MyAppDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.adapter.Myappsadapter;

/**
 * "My Apps" tab: the apps this user posted.
 */
public class Myapps extends ServiceListFragment<Myappsadapter> {
    @Override
    protected Myappsadapter createAdapter(ListView list) {
        return new Myappsadapter(getActivity(), list);
    }

    @Override
    protected BaseServiceClient createClient(String emailid) {
        return new GetMyAppDataServiceClient(emailid);
    }

    @Override
    protected void setDataSource(NetworkResponse response) {
        // The cast expects the answer handed here to be a MyAppDataResponse.
        adapter.setDataSource(((MyAppDataResponse) response).result);
    }
}
