/*
 * Serves as the base for the app-list tabs: a subclass supplies the adapter, the service client
 * and the way an answer reaches the adapter, and this class wires them into the fragment
 * lifecycle. onCreateView builds a bare ListView and its adapter, and onResume fills that adapter
 * once the service answers a request keyed by the stored email.
 */
package com.bramerex.xchange.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bramerex.xchange.Core.DialogHelper;
import com.bramerex.xchange.Network.INetworkResponseHandler;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.ReqResData.NetworkResponse;
import com.bramerex.xchange.activity.BaseActionBarActivity;
import com.bramerex.xchange.contracts.NetworkRequestType;

/**
 * A tab listing what the service answers for the signed-in user. The list is asked for again each
 * time the tab shows, so that an app just posted, or a review just verified, shows on return.
 */
public abstract class ServiceListFragment<A extends BaseAdapter> extends Fragment {
    /**
     * This is the preferences file that sign-in writes, so the name must stay equal to
     * GoogleLoginActivity's.
     */
    public static final String exchangeverify = "exchangeverify";

    protected A adapter;

    protected abstract A createAdapter(ListView list);

    protected abstract BaseServiceClient createClient(String emailid);

    /** Hands the answer's rows to the adapter. */
    protected abstract void setDataSource(NetworkResponse response);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = createAdapter(list);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 0 is MODE_PRIVATE. With no stored email, the request goes out with an empty one.
        String emailid = getActivity().getSharedPreferences(exchangeverify, 0).getString("emailid", "");
        ((BaseActionBarActivity) getActivity()).sendNetworkRequest(createClient(emailid), new INetworkResponseHandler() {
            @Override
            public void onNetworkResponse(NetworkRequestType requestType, NetworkResponse response) {
                // The answer can arrive after the fragment is detached, when getActivity would be
                // null, so it is dropped unless the fragment is still added.
                if (isAdded() && DialogHelper.checkDone(getActivity(), response))
                    setDataSource(response);
            }
        });
    }
}
