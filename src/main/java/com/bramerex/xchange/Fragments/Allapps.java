/*
 * Fills the "All Apps" tab by plugging three pieces into ServiceListFragment: an Allappsadapter
 * over the tab's list, a GetAllAppDataServiceClient for the stored email, and a step that passes
 * the answer's result rows to the adapter.
 */
package com.bramerex.xchange.Fragments;

import android.widget.ListView;

import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.Network.ServiceClient.GetAllAppDataServiceClient;
import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.adapter.Allappsadapter;

/**
 * "All Apps" tab: the apps other users posted.
 */
public class Allapps extends ServiceListFragment<Allappsadapter> {
    @Override
    protected Allappsadapter createAdapter(ListView list) {
        return new Allappsadapter(getActivity(), list);
    }

    @Override
    protected BaseServiceClient createClient(String emailid) {
        return new GetAllAppDataServiceClient(emailid);
    }

    @Override
    protected void setDataSource(NetworkResponse response) {
        // The cast expects the answer handed here to be an AllAppDataResponse.
        adapter.setDataSource(((AllAppDataResponse) response).result);
    }
}
