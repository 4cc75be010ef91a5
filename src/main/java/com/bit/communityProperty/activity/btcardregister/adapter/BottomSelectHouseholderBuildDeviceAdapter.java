/*
 * A bottom-sheet list of building devices. Each row's tick can be toggled on and off
 * independently, so several devices may be selected at once. The selection lives in each
 * BuildDevice's own select flag. getData hands back that same list, so a caller reads the choices
 * from it. setData also turns the user's room names into one suffix string, shown after the name
 * of every type-1 device.
 */
package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;
import com.bit.communityProperty.bean.btcardregister.UserRoomBean;

import java.util.List;

public class BottomSelectHouseholderBuildDeviceAdapter extends RecyclerView.Adapter<BottomSelectHouseholderBuildDeviceAdapter.SelectHouseholderBuildingDeviceViewHolder> {

    private Context context;
    private List<BuildDoorAndProductAndFloorBean.BuildDevice> data;

    /**
     * Suffix appended to type-1 device names. It stays empty until setData receives a non-empty
     * room list.
     */
    private String userRoomStr;

    public BottomSelectHouseholderBuildDeviceAdapter(Context context) {
        this.context = context;
        // The field has no initializer, so this always runs and sets it to an empty string.
        // Without it, a type-1 name would end with the text "null".
        if (userRoomStr == null) {
            userRoomStr = "";
        }
    }

    /**
     * Stores the device list without notifying the adapter. It rebuilds the suffix only when rooms
     * are given; a null or empty room list keeps whatever suffix was built before.
     */
    public void setData(List<BuildDoorAndProductAndFloorBean.BuildDevice> data, List<UserRoomBean> userRoomList) {
        this.data = data;
        StringBuilder stringBuilder = new StringBuilder();
        if (userRoomList != null && userRoomList.size() > 0) {
            stringBuilder.append("(");
            for (int i = 0; i < userRoomList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                // Rooms "A" and "B" give "(A房间,B房间)": a comma goes before every entry except the
                // first, and the whole is wrapped in parentheses.
                stringBuilder.append(userRoomList.get(i).getRoomName() + "房间");
            }
            stringBuilder.append(")");
            userRoomStr = stringBuilder.toString();
        }
    }

    /**
     * Returns the same list instance passed to setData, so the select flags changed by clicks are
     * visible to the caller.
     */
    public List<BuildDoorAndProductAndFloorBean.BuildDevice> getData() {
        return data;
    }

    @NonNull
    @Override
    public SelectHouseholderBuildingDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_guard_item_dialog, parent, false);
        return new SelectHouseholderBuildingDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectHouseholderBuildingDeviceViewHolder holder, int position) {
        BuildDoorAndProductAndFloorBean.BuildDevice item = data.get(position);

        // Only devices whose type is 1 get the room suffix; every other type shows its bare name.
        if (item.getType() == 1) {
            holder.tv_dialog_name.setText(item.getName() + userRoomStr);
        } else {
            holder.tv_dialog_name.setText(item.getName());
        }

        if (item.isSelect()) {
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ys);
        } else {
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ws);
        }
        // Toggles only the tapped item, leaving the others unchanged. It then rebinds every row so
        // the tick icon matches the new flag.
        holder.ll_dialog_content.setOnClickListener(view -> {
            if (item.isSelect()) {
                item.setSelect(false);
            } else {
                item.setSelect(true);
            }
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class SelectHouseholderBuildingDeviceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_dialog_content;
        private ImageView iv_dialog_select;
        private TextView tv_dialog_name;

        /**
         * The views are looked up once here so binding does not search the layout on every scroll.
         */
        public SelectHouseholderBuildingDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_dialog_content = itemView.findViewById(R.id.ll_dialog_content);
            this.iv_dialog_select = itemView.findViewById(R.id.iv_dialog_select);
            this.tv_dialog_name = itemView.findViewById(R.id.tv_dialog_name);
        }
    }
}
