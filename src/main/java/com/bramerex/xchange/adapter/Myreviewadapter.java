/*
 * Lists the reviews a user has given, one ListView row per GetReviewsDataResponse record, showing
 * the app name and its logo loaded through Volley's image loader. setDataSource replaces the held
 * records and tells the ListView to redraw, after which getView binds each row.
 */
package com.bramerex.xchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.GetReviewsDataResponse;

import java.util.ArrayList;
import java.util.List;

public class Myreviewadapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it only ever points at the icon of the most recently
     * bound row.
     */
    NetworkImageView appicon;
    private final Context _context;
    private final ListView _lvNearBy;
    private List<GetReviewsDataResponse.result> _searchResult = new ArrayList<GetReviewsDataResponse.result>();
    String[] values;
    String[] labels;

    public Myreviewadapter(Context context, ListView lvNearBy) {
        _context = context;
        _lvNearBy = lvNearBy;
    }

    @Override
    public int getCount() {
        return _searchResult.size();
    }

    @Override
    public Object getItem(int position) {
        return _searchResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // When a recycled row is passed in, inflation is skipped and only the name and logo
            // are rebound.
            convertView = LayoutInflater.from(_context).inflate(R.layout.myreviews_item, _lvNearBy, false);
        }
        final GetReviewsDataResponse.result searchResult = (GetReviewsDataResponse.result) getItem(position);
        TextView appname = (TextView) convertView.findViewById(R.id.appname);
        appname.setText(searchResult.app_name);
        appicon = (NetworkImageView) convertView.findViewById(R.id.appicon);
        String appimage = searchResult.app_logo;
        // logo URLs without a scheme get "http:" prepended
        if (!appimage.startsWith("h")) {
            appimage = "http:" + appimage;
        }
        appicon.setImageUrl(appimage, BaseServiceClient.getImageLoader(_context));
        return convertView;
    }

    public void setDataSource(List<GetReviewsDataResponse.result> dataSource) {
        // Clear then addAll makes this a full replace; notifyDataSetChanged prompts the list to
        // ask for getCount and getView again.
        _searchResult.clear();
        _searchResult.addAll(dataSource);
        notifyDataSetChanged();
    }

}
