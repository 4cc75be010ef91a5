package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.StringUtils;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;

/**
 * Feeds a ListView with Bluetooth search results, showing each device's name, a MAC-style string
 * cut from that name, and a marked icon when the name contains the mac passed to setDate. setDate
 * replaces the list and also takes the inflation context, so it must be called before any row is
 * drawn; getCount is 0 while no list is set.
 */
public class BleCardAdapter extends BaseAdapter {

    private ArrayList<SearchResult> blueDeviceList;
    private Context context;
    private String mac;

    public void setDate(ArrayList<SearchResult> blueDeviceList, String mac)
    {
     this.mac = mac;
     // The context is taken from the current top activity on every call rather than from a
     // constructor.
     context = ActivityUtils.getTopActivityOrApp();
     this.blueDeviceList = blueDeviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return blueDeviceList ==null ? 0 : blueDeviceList.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return blueDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;



        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blue_device,null);
            viewHolder.tvName =(TextView)  convertView.findViewById(R.id.tv_name);
            viewHolder.tvMac =(TextView) convertView.findViewById(R.id.tv_mac);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.iv_sec = (ImageView) convertView.findViewById(R.id.iv_sec);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchResult searchResult = blueDeviceList.get(position);
        viewHolder.tvName.setText(searchResult.getName());
        // The unmarked icon is set before the try, so a row whose name makes getMac throw still
        // shows a defined icon.
        viewHolder.iv_sec.setBackgroundResource(R.mipmap.ic_ws);
        try {
            final String macResult = getMac(searchResult);
            viewHolder.tvMac.setText(macResult);
            // A blank mac never marks any row.
            if (!StringUtils.isBlank(mac)&&searchResult.getName().contains(mac))
            {
                viewHolder.iv_sec.setBackgroundResource(R.mipmap.ic_ys);
            }else {

                viewHolder.iv_sec.setBackgroundResource(R.mipmap.ic_ws);
            }


        }catch (Exception e)
        {
            // A name shorter than 18 characters, or a null name, throws inside the try and leaves
            // the MAC text empty.
            viewHolder.tvMac.setText("");
        }

        // The divider is hidden only under the last row.
        if (blueDeviceList.size()-1 == position)
        {
            viewHolder.view_line.setVisibility(View.GONE);
        }else {

            viewHolder.view_line.setVisibility(View.VISIBLE);

        }


        return convertView;
    }

    public String getMac(SearchResult searchResult)
    {

        // Characters 6 to 17 of the name, twelve in all, are taken as the address digits.
        String mac = searchResult.getName().substring(6, 18);

        StringBuffer sbf =new StringBuffer(mac);
        // Colons are inserted from the right so the lower indexes stay valid: "0123456789ab"
        // becomes "01:23:45:67:89:ab".
        sbf.insert(10,":");
        sbf.insert(8,":");
        sbf.insert(6,":");
        sbf.insert(4,":");
        sbf.insert(2,":");

        return sbf.toString();

    }

    public class ViewHolder
    {
       public TextView tvName;
       public TextView tvMac;
        public ImageView iv_sec;
       public  View view_line;
    }
}
