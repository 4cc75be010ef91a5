/*
 * Backs a grid of picked image paths for a fault report and shows at most four cells. Each path is
 * drawn as a thumbnail through GlideUtil. An entry equal to AddFaulureReportActivity.ADDI_MAGE is
 * drawn as the add icon instead, with its delete text hidden. Tapping a cell's delete area reports
 * its position to the registered listener, which must change the list itself and then call setDate
 * again.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.AddFaulureReportActivity;
import com.bit.lib.util.GlideUtil;

import java.util.LinkedList;

public class FaultRepordAddImageAdapter extends BaseAdapter {
    private LinkedList<String> images = new LinkedList<>();
    private OnDeleteCallBackListener onDeleteCallBackListener;
    private Context context;

    public FaultRepordAddImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after the
     * next notify. A null list is allowed and gives a count of zero.
     */
    public void setDate(LinkedList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the count at four, so with six paths only positions 0 to 3 are drawn.
        return images == null ? 0 : (images.size() < 4 ? images.size() : 4);
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing from a
        // previous row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fault_image, null);

        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);

        String imagPath = images.get(position);
        if (imagPath.equals(AddFaulureReportActivity.ADDI_MAGE)) {

            iv_image.setBackgroundResource(R.mipmap.icon_pic_add);
            tv_delete.setVisibility(View.GONE);
        } else {
            GlideUtil.loadLocationImage(context, imagPath, iv_image);

        }
        // The listener is attached even to the add cell; there only the delete text is hidden, not
        // the tappable area.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteCallBackListener != null) {
                    onDeleteCallBackListener.OnDeleteCallBack(position);
                }
            }
        });

        return view;
    }

    public void setOnDeleteCallBackListener(OnDeleteCallBackListener onDeleteCallBackListener) {
        this.onDeleteCallBackListener = onDeleteCallBackListener;
    }

    public interface OnDeleteCallBackListener {
        void OnDeleteCallBack(int position);
    }
}
