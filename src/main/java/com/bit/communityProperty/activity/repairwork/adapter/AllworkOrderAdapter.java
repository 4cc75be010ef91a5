/*
 * Binds fault records into work-order rows for the all-orders list. The fault type picks a
 * resident or public prefix, and the fault item picks an icon and category title. The status picks
 * a label, a text color and whether the bottom action bar shows. Clicks on the finish button pass
 * the row's position to the FinishCallBack registered through setCallBack.
 */
package com.bit.communityProperty.activity.repairwork.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.lib.util.TimeUtils;

public class AllworkOrderAdapter extends ListBaseAdapter<FaultManagementBean.RecordsBean> {

    private LayoutInflater inflater = null;
    private Context mContext;
    /**
     * Holds the record last bound; each bind overwrites it before reading, so it carries nothing
     * between rows.
     */
    private FaultManagementBean.RecordsBean bean ;

    public AllworkOrderAdapter(Context context){
        this.mContext = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Receives finish-button clicks; setCallBack must be called before any click, because the
     * click handler calls it without a null check.
     */
    private FinishCallBack finishCallBack;
    public void setCallBack(FinishCallBack finishCallBack){
        this.finishCallBack = finishCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_work_order, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        String faultLevel;
        // faultType 1 gives the resident prefix; any other value, including 0, falls to the public
        // prefix.
        if (bean.getFaultType() == 1){
            faultLevel = "住户";
        }else {
            faultLevel = "公共";
        }

        // faultItem picks the icon and the category text joined to the prefix; 9 and any unlisted
        // value both give the other-fault icon and text. Example: faultType 2 with faultItem 10
        // shows the elevator icon titled "公共 电梯故障".
        if (bean.getFaultItem() == 1){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_repaer_sdlm);
            viewHolder.tv_title.setText(faultLevel + " 水电燃气");
        }else if (bean.getFaultItem() == 2){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_repaer_fwjg);
            viewHolder.tv_title.setText(faultLevel + " 房屋结构");
        }else if (bean.getFaultItem() == 3){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_repaie_xiaofagn);
            viewHolder.tv_title.setText(faultLevel + " 安防消防");
        }else if (bean.getFaultItem() == 9){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_other);
            viewHolder.tv_title.setText(faultLevel + " 其他故障");
        }else if (bean.getFaultItem() == 10){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_repare_dianti);
            viewHolder.tv_title.setText(faultLevel + " 电梯故障");
        }else if (bean.getFaultItem() == 11){
            viewHolder.iv_img.setImageResource(R.mipmap.icon_door_open);
            viewHolder.tv_title.setText(faultLevel + " 门禁故障");
        }else {
            viewHolder.iv_img.setImageResource(R.mipmap.icon_other);
            viewHolder.tv_title.setText(faultLevel + " 其他故障");
        }

        // Holders are recycled, so the bar and the text color are reset first; without this, a row
        // reused from a status 1 row would keep its bar and theme color.
        viewHolder.ll_bottom.setVisibility(View.GONE);
        viewHolder.tv_status.setTextColor(viewHolder.defaultStatusColor);
        // Statuses 1 and 3 show the bottom bar, 1 to 3 use the theme color, 4 uses grey, and 0 and
        // -1 keep the default color; any other status leaves whatever label the recycled view
        // showed last.
        if (bean.getFaultStatus() == 0) {
            viewHolder.tv_status.setText("已取消");
        }else if (bean.getFaultStatus() == 1) {
            viewHolder.tv_status.setText("待受理");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
        }else if (bean.getFaultStatus() == 2) {
            viewHolder.tv_status.setText("待分派");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        }else if (bean.getFaultStatus() == 3) {
            viewHolder.tv_status.setText("待检修");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
        }else if (bean.getFaultStatus() == 4) {
            viewHolder.tv_status.setText("已完成");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bar_grey));
        }else if (bean.getFaultStatus() == -1) {
            viewHolder.tv_status.setText("被驳回");
        }

        // A new listener is set on each bind and captures this bind's position, which is passed to
        // the callback on click.
        viewHolder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCallBack.finishCallBack(position);
            }
        });
        viewHolder.tv_address.setText(bean.getFaultAddress());
        viewHolder.tv_time.setText(TimeUtils.dateTo(bean.getPlayTime()));
        viewHolder.tv_desc.setText(bean.getFaultContent());
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_img;
        TextView tv_status;
        TextView tv_address;
        TextView tv_time;
        TextView tv_desc;
        TextView tv_title;
        TextView btn_finish;
        LinearLayout ll_bottom;
        ColorStateList defaultStatusColor;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_title = itemView.findViewById(R.id.tv_title);
            btn_finish = itemView.findViewById(R.id.btn_finish);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            // Read before any bind changes it, so it keeps the layout's original status color for
            // the reset in onBindViewHolder.
            defaultStatusColor = tv_status.getTextColors();
        }
    }


    public interface FinishCallBack{
        void finishCallBack(int position);
    }

}
