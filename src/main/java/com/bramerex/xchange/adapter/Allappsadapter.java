/*
 * Binds a list of AllAppDataResponse records to ListView rows, filling text fields and a logo
 * loaded over the network for each. A caller builds the adapter with a context and the target
 * ListView, then pushes data through setDataSource, which replaces the held list and asks the view
 * to redraw. Each row's colour and tap action depend on the record's final_points. A positive
 * count makes the row open AppDetailActivity for that package. Zero, negative or missing points
 * give a greyer row that only shows a toast.
 */
package com.bramerex.xchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.bramerex.xchange.Network.ServiceClient.BaseServiceClient;
import com.bramerex.xchange.R;
import com.bramerex.xchange.ReqResData.AllAppDataResponse;
import com.bramerex.xchange.activity.AppDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Allappsadapter extends BaseAdapter {
    private final Context _context;
    private final ListView _lvNearBy;
    private List<AllAppDataResponse.result> _searchResult = new ArrayList<AllAppDataResponse.result>();
    String[] values;
    String[] labels;
    public Allappsadapter(Context context, ListView lvNearBy) {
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
        // The row index doubles as the id, so ids follow positions, not records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The ListView is passed only for layout parameters, with attachToRoot false because
            // the ListView adds the row itself; a recycled convertView skips inflation, so every
            // field below is set again.
            convertView = LayoutInflater.from(_context).inflate(R.layout.allapps_item, _lvNearBy, false);
        }
        final AllAppDataResponse.result searchResult=(AllAppDataResponse.result)getItem(position);
        TextView appname=(TextView)convertView.findViewById(R.id.appname);
        appname.setText(searchResult.app_name);
        TextView appfield=(TextView)convertView.findViewById(R.id.appfield);
        appfield.setText(searchResult.app_cat);
        TextView size=(TextView)convertView.findViewById(R.id.size);
        size.setText(searchResult.app_size);
        TextView type=(TextView)convertView.findViewById(R.id.price);
        type.setText(searchResult.app_type);
        TextView dwnld=(TextView)convertView.findViewById(R.id.dwnld);
        dwnld.setText(searchResult.downloads);
        TextView rate=(TextView)convertView.findViewById(R.id.rate);
        rate.setText(searchResult.app_rating_avg);

        NetworkImageView imgview=(NetworkImageView)convertView.findViewById(R.id.appicon);
        String appimage=searchResult.app_logo;
        // logo URLs without a scheme get "http:" prepended
        if(!appimage.startsWith("h")){
            appimage="http:"+appimage;
        }
        imgview.setImageUrl(appimage,BaseServiceClient.getImageLoader(_context));
        // Background and listener are set on every branch because rows are recycled, so a row
        // never keeps the colour or action of the record it showed before; final_points "5" gives
        // the light tappable row, while "0" or null gives the grey one.
        if(searchResult.final_points!=null){
            if(Integer.parseInt(searchResult.final_points)>0){
                RelativeLayout rel=(RelativeLayout)convertView.findViewById(R.id.main);
                rel.setBackgroundColor(Color.parseColor("#f9f9f9"));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(_context, AppDetailActivity.class);
                        // The package goes under "pckg" and the verification flag under
                        // "verifychck", the keys AppDetailActivity has to read.
                        i.putExtra("pckg", searchResult.app_pkg);
                        i.putExtra("verifychck", searchResult.comment_is_verified);
                        Log.d("VERIFYCHECK BEFORE", searchResult.comment_is_verified);
                        _context.startActivity(i);
                    }
                });
            }
            else{
                RelativeLayout rel=(RelativeLayout)convertView.findViewById(R.id.main);
                rel.setBackgroundColor(Color.parseColor("#e6e6e6"));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(_context,"You can not verify this application as the app owner does not have enough points.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        else{
            RelativeLayout rel=(RelativeLayout)convertView.findViewById(R.id.main);
            rel.setBackgroundColor(Color.parseColor("#e6e6e6"));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(_context,"You can not verify this application as the app owner does not have enough points.", Toast.LENGTH_LONG).show();
                }
            });
        }
        return convertView;
    }

    public void setDataSource(List<AllAppDataResponse.result> dataSource) {
        // Clear then addAll makes each call a full replace, so passing the same list twice does
        // not duplicate rows; notifyDataSetChanged then makes the ListView rebind.
        _searchResult.clear();
        _searchResult.addAll(dataSource);
        notifyDataSetChanged();
    }
}
