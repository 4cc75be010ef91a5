/*
 * Shows a grid of report images, where each item is either a locally picked LocalMedia or an
 * already uploaded path. In camera mode the grid appends an "add" tile after the items while there
 * are fewer than selectMax, and it shows a delete icon on each image. getItemCount adds that extra
 * slot, getItemViewType marks the slot as type 1, and onBindViewHolder draws either the add icon
 * or the image. setShowCameraType switches between this editable mode and a read-only grid with no
 * add tile and no delete icons.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ControlReportTemplate;
import com.bit.lib.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<ControlReportTemplate.ImageBean, QuickViewHolder> {
    /**
     * With 9 items the add tile disappears; with 3 items the grid shows 4 cells.
     */
    private int selectMax = 9;
    /**
     * When true, the add tile and delete icons appear; when false, neither does.
     */
    private boolean showCameraType = true;
    private int addPictureId = R.mipmap.add_picture;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ControlReportTemplate.ImageBean imageBean) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageView iv_del = holder.getView(R.id.iv_del);
        if (getItemViewType(position) == 1) {
            iv_image.setImageResource(addPictureId);
            // INVISIBLE keeps the delete icon's space on the add tile, while the read-only branch
            // uses GONE to remove it.
            iv_del.setVisibility(View.INVISIBLE);
        } else {
            if (showCameraType) {
                iv_del.setVisibility(View.VISIBLE);
            } else {
                iv_del.setVisibility(View.GONE);
            }
            // Each listener captures the position it was bound with; the range-changed call
            // rebinds the items that follow, so their listeners pick up their new, shifted
            // indexes.
            iv_del.setOnClickListener(v -> {
                getItems().remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            });
            LocalMedia item = imageBean.getMedia();
            if (item != null) {
                String path;
                // A cropped-only image uses the crop path, and any compressed image uses the
                // compress path, so an image that is both cropped and compressed loads the
                // compressed file; otherwise the original path is used.
                if (item.isCut() && !item.isCompressed()) {
                    // 裁剪过
                    path = item.getCutPath();
                } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过
                    path = item.getCompressPath();
                } else {
                    // 原图
                    path = item.getPath();
                }
                if (item.isCompressed()) {
                    // Integer division reports whole kilobytes, so 250000 bytes logs as "244k".
                    Log.i("compress image result:", new File(item.getCompressPath()).length() / 1024 + "k");
                    Log.i("压缩地址::", item.getCompressPath());
                }
                Log.i("原图地址::", item.getPath());
                if (item.isCut()) {
                    Log.i("裁剪地址::", item.getCutPath());
                }
                // Shows a gray placeholder while loading and lets Glide cache on disk.
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.gray_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext())
                        .load(path)
                        .apply(options)
                        .into(iv_image);
            } else {
                // Items without local media show their uploaded path, fitted inside the cell
                // instead of center-cropped.
                String path = imageBean.getUpload();
                GlideUtil.loadFitCenterImage(getContext(), path, iv_image, 2);
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_grid_picture, parent);
    }

    @Override
    protected int getItemViewType(int position, List<? extends ControlReportTemplate.ImageBean> list) {
        // In read-only mode every position is an image, so only type 2 is returned.
        if (showCameraType) {
            if (isShowAddItem(position)) {
                return 1;
            } else {
                return 2;
            }
        }
        return 2;
    }

    /**
     * 是否为添加项
     */
    private boolean isShowAddItem(int position) {
        // The index just past the last item exists only when getItemCount added the add slot.
        int size = getItems().size();
        return position == size;
    }

    @Override
    protected int getItemCount(List<? extends ControlReportTemplate.ImageBean> items) {
        if (showCameraType) {
            // A null list gives 0, 5 items give 6 (5 images plus the add tile), and 9 items give
            // 9.
            return getItems() != null ? getItems().size() < selectMax ? getItems().size() + 1 : getItems().size() : 0;
        } else {
            return getItems() != null ? getItems().size() : 0;
        }
    }

    public void setShowCameraType(boolean showCameraType) {
        this.showCameraType = showCameraType;
    }
}
