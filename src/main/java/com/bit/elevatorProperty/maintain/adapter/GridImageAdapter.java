/*
 * Shows a list of image URL strings as a grid of thumbnails in a RecyclerView and reports taps by
 * adapter position. Each bound row passes its URL and ImageView to GlideUtil.loadImageSmall. A tap
 * calls the registered OnItemClick with that row's index, and with no listener set, taps do
 * nothing.
 */
package com.bit.elevatorProperty.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.lib.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private OnItemClick onItemClick;

    /**
     * Keeps the given list as its data; a null list gives an empty grid, because getItemCount
     * returns 0 for it.
     */
    public GridImageAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String imageUrl = imageList.get(position);
        GlideUtil.loadImageSmall(context, imageUrl, holder.fiv);
        // The listener field is read when the tap happens rather than at bind time, so
        // setOnItemClick may be called after the adapter is attached.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView fiv;

        public ViewHolder(View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int pos);
    }
}
