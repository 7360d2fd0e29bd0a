package com.bramerex.xchange.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.GetMyAppDataServiceClient;
import com.bramerex.xchange.ReqResData.MyAppDataResponse;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.activity.BaseActionBarActivity;
import com.bramerex.xchange.adapter.Myappsadapter;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * "My Apps" tab: the apps this user posted, asked for again each time the tab shows.
 */
public class Myapps extends Fragment {
    public static final String exchangeverify = "exchangeverify";

    private Myappsadapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new Myappsadapter(getActivity(), list);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        String emailid = getActivity().getSharedPreferences(exchangeverify, 0).getString("emailid", "");
        ((BaseActionBarActivity) getActivity()).sendNetworkRequest(new GetMyAppDataServiceClient(emailid), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                if (isAdded() && DialogHelper.checkDone(getActivity(), response))
                    adapter.setDataSource(((MyAppDataResponse) response).result);
            }
        });
    }
}
