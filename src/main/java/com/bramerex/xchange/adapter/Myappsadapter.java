/*
 * Shows the current user's apps from MyAppDataResponse as ListView rows with name, category,
 * review count, a reformatted update date and a logo fetched over the network. Data arrives
 * through setDataSource, which replaces the held list and triggers a redraw. getView then builds
 * each row, calling getmonth to turn the numeric month into a short name.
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
import com.bramerex.xchange.ReqResData.MyAppDataResponse;

import java.util.ArrayList;
import java.util.List;

public class Myappsadapter extends BaseAdapter {
    private final Context _context;
    private final ListView _lvNearBy;
    private List<MyAppDataResponse.result> _searchResult = new ArrayList<MyAppDataResponse.result>();
    String[] values;
    String[] labels;
    public Myappsadapter(Context context, ListView lvNearBy) {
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
            // Rows are recycled, so each field below is rewritten for every position.
            convertView = LayoutInflater.from(_context).inflate(R.layout.myapps_item, _lvNearBy, false);
        }
        final MyAppDataResponse.result searchResult=(MyAppDataResponse.result)getItem(position);
        TextView appname=(TextView)convertView.findViewById(R.id.appname);
        appname.setText(searchResult.app_name);
        TextView app_cat=(TextView)convertView.findViewById(R.id.app_cat);
        app_cat.setText(searchResult.app_cat);
        TextView noreviews=(TextView)convertView.findViewById(R.id.noreviews);
        // The count is shown as-is with a fixed suffix, so a value of 1 reads "1 Reviews".
        noreviews.setText(searchResult.reviews_posted_on_this_app+" Reviews");
        // timestamp is "yyyy-MM-dd ...", shown as "dd-Mon-yyyy"
        String mytime=searchResult.last_updated_tm.split(" ")[0];
        String[] timessplit=mytime.split("-");
        String yr=timessplit[0];
        String mnth=timessplit[1];
        String day=timessplit[2];
        int m=Integer.parseInt(mnth);
        String updatetime=day+"-"+getmonth(m)+"-"+yr;
        TextView lastupdated=(TextView)convertView.findViewById(R.id.lastupdated);
        lastupdated.setText("Posted on : "+updatetime);
        NetworkImageView imgview=(NetworkImageView)convertView.findViewById(R.id.appicon);
        String appimage=searchResult.app_logo;
        // logo URLs without a scheme get "http:" prepended
        if(!appimage.startsWith("h")){
            appimage="http:"+appimage;
        }
        imgview.setImageUrl(appimage, BaseServiceClient.getImageLoader(_context));
        return convertView;
    }
    /**
     * Maps 1 to 11 to three-letter names, except 9 which gives "Sept"; every other value,
     * including 0 or 13, falls through to "Dec".
     */
    String getmonth(int m){
        String mon = null;
        if(m==1)
            mon="Jan";
        else if(m==2)
            mon="Feb";
        else if(m==3)
            mon="Mar";
        else if(m==4)
            mon="Apr";
        else if(m==5)
            mon="May";
        else if(m==6)
            mon="Jun";
        else if(m==7)
            mon="Jul";
        else if(m==8)
            mon="Aug";
        else if(m==9)
            mon="Sept";
        else if(m==10)
            mon="Oct";
        else if(m==11)
            mon="Nov";
        else
            mon="Dec";
        return mon;
    }
    /**
     * Replaces rather than appends the rows, then notifies the ListView to rebind them.
     */
    public void setDataSource(List<MyAppDataResponse.result> dataSource) {
        _searchResult.clear();
        _searchResult.addAll(dataSource);
        notifyDataSetChanged();
    }

}
