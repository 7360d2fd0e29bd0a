package com.bramerex.xchange.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.GetAllAppDataServiceClient;
import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.activity.BaseActionBarActivity;
import com.bramerex.xchange.adapter.Allappsadapter;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * "All Apps" tab: the apps other users posted, asked for again each time the tab shows.
 */
public class Allapps extends Fragment {
    public static final String exchangeverify = "exchangeverify";

    private Allappsadapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new Allappsadapter(getActivity(), list);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        String emailid = getActivity().getSharedPreferences(exchangeverify, 0).getString("emailid", "");
        ((BaseActionBarActivity) getActivity()).sendNetworkRequest(new GetAllAppDataServiceClient(emailid), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (isAdded() && DialogHelper.checkDone(getActivity(), response))
                    adapter.setDataSource(((AllAppDataResponse) response).result);
            }
        });
    }
}
