/*
 * Renders a report's content entries as a list with one layout per entry type. getItemViewType
 * maps entry types 1, 2, 6 and 7 to view types of the same number; every other type maps to 0,
 * which inflates a layout that binds nothing. Type 1 shows a text value, type 2 a three-column
 * image grid, type 6 a signature image and type 7 a nested list of check results. Text, signature
 * and check rows collapse and expand through the entry's close flag. A tap on the header row flips
 * that flag on the data item and redraws the whole list, so the collapse state survives view
 * recycling.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ReportDetailBean;
import com.bit.communityProperty.module.securityControl.write.GridImageAdapter;
import com.bit.elevatorProperty.maintain.FullyGridLayoutManager;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.bit.lib.util.GlideUtil;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

public class ReadReportDetailAdapter extends BaseMultiItemAdapter<ReportDetailBean.ContentBean> {

    /**
     * The lint warning is suppressed because the row click handlers redraw with
     * notifyDataSetChanged instead of item-level notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    public ReadReportDetailAdapter() {
        // Fallback for entry types without their own layout: the holder is created but onBind
        // leaves it untouched.
        addItemType(0, new OnMultiItem<ReportDetailBean.ContentBean, QuickViewHolder>() {
            @Override
            public QuickViewHolder onCreate(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_empty, viewGroup);
            }

            @Override
            public void onBind(QuickViewHolder holder, int position, ReportDetailBean.ContentBean contentBean) {
            }
        }).addItemType(1, new OnMultiItem<ReportDetailBean.ContentBean, QuickViewHolder>() {
            @Override
            public QuickViewHolder onCreate(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_control_read_text, viewGroup);
            }

            @Override
            public void onBind(QuickViewHolder holder, int position, ReportDetailBean.ContentBean item) {
                if (item == null) {
                    return;
                }
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                TextView tv_dot = holder.getView(R.id.tv_dot);
                ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                TextView tv_item_content = holder.getView(R.id.tv_item_content);
                tv_item_title.setText(item.getKey());
                // The dot is shown only for entries whose isMust is true.
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);
                // With an empty value the arrow is hidden but keeps its space. The listener is
                // cleared so a recycled holder cannot keep a toggle handler from an earlier entry,
                // and placeholder text is shown instead of a value.
                if (TextUtils.isEmpty(item.getStringValue())) {
                    iv_arrow.setVisibility(View.INVISIBLE);
                    ll_content_layout.setOnClickListener(null);
                    tv_item_content.setVisibility(View.VISIBLE);
                    tv_item_content.setText("未填写");
                } else {
                    iv_arrow.setVisibility(View.VISIBLE);
                    // A closed entry shows the down arrow and hides its text; an open one shows
                    // the up arrow and the text.
                    if (item.isClose()) {
                        iv_arrow.setImageResource(R.mipmap.ic_payment_details_down);
                        tv_item_content.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setImageResource(R.mipmap.ic_payment_details_up);
                        tv_item_content.setVisibility(View.VISIBLE);
                    }
                    // At tap time the entry is looked up by the position captured at bind and its
                    // flag is set to the opposite of the bound item's flag. Every row then rebinds
                    // from its own flag, e.g. an open entry (close false) becomes closed and its
                    // text is hidden on rebind.
                    ll_content_layout.setOnClickListener(v -> {
                        ReportDetailBean.ContentBean contentBean = getItem(position);
                        contentBean.setClose(!item.isClose());
                        notifyDataSetChanged();
                    });
                    tv_item_content.setText(item.getStringValue());
                }

            }
        }).addItemType(2, new OnMultiItem<ReportDetailBean.ContentBean, QuickViewHolder>() {
            @Override
            public QuickViewHolder onCreate(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_image, viewGroup);
            }

            @Override
            public void onBind(QuickViewHolder holder, int position, ReportDetailBean.ContentBean item) {
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                TextView tv_dot = holder.getView(R.id.tv_dot);
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);
                TextView tv_no_data = holder.getView(R.id.tv_no_data);
                RecyclerView image_recycler_view = holder.getView(R.id.image_recycler_view);
                // getImageList must not return null, since size() is called on it directly; an
                // empty list shows the no-data text and hides the grid.
                if (item.getImageList().size() > 0) {
                    tv_no_data.setVisibility(View.GONE);
                    image_recycler_view.setVisibility(View.VISIBLE);
                    // A new three-column vertical layout manager and GridImageAdapter are created
                    // on every bind of this row, and scrolling is turned off on that manager.
                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                    fullyGridLayoutManager.setScrollEnabled(false);
                    image_recycler_view.setLayoutManager(fullyGridLayoutManager);
                    GridImageAdapter gridImageAdapter = new GridImageAdapter();
                    // Tapping a thumbnail opens that position's upload with
                    // ShowPictureUtils.showPicture.
                    gridImageAdapter.setOnItemClickListener((adapter, view, position1) -> ShowPictureUtils.showPicture(getContext(), gridImageAdapter.getItem(position1).getUpload()));
                    gridImageAdapter.setShowCameraType(false);
                    image_recycler_view.setAdapter(gridImageAdapter);
                    gridImageAdapter.submitList(item.getImageList());
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    image_recycler_view.setVisibility(View.GONE);
                }
            }
        }).addItemType(6, new OnMultiItem<ReportDetailBean.ContentBean, QuickViewHolder>() {
            @Override
            public QuickViewHolder onCreate(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_control_read_signature, viewGroup);
            }

            @Override
            public void onBind(QuickViewHolder holder, int position, ReportDetailBean.ContentBean item) {
                if (item == null) {
                    return;
                }
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                TextView tv_dot = holder.getView(R.id.tv_dot);
                ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                ImageView iv_signature = holder.getView(R.id.iv_signature);

                tv_item_title.setText(item.getKey());
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);

                TextView tv_no_data = holder.getView(R.id.tv_no_data);
                // With no signature value, only the no-data text shows; the image is hidden and
                // the arrow is made invisible.
                if (TextUtils.isEmpty(item.getStringValue())) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    iv_signature.setVisibility(View.GONE);
                    iv_arrow.setVisibility(View.INVISIBLE);
                } else {
                    iv_arrow.setVisibility(View.VISIBLE);
                    if (item.isClose()) {
                        iv_arrow.setImageResource(R.mipmap.ic_payment_details_down);
                        iv_signature.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setImageResource(R.mipmap.ic_payment_details_up);
                        iv_signature.setVisibility(View.VISIBLE);
                    }
                    // Same toggle as the text row: flip the entry's close flag and rebind every
                    // row.
                    ll_content_layout.setOnClickListener(v -> {
                        ReportDetailBean.ContentBean contentBean = getItem(position);
                        contentBean.setClose(!item.isClose());
                        notifyDataSetChanged();
                    });
                    tv_no_data.setVisibility(View.GONE);
                    // Repeats the visibility chosen above. The image is loaded from the value even
                    // while collapsed, so expanding only changes visibility.
                    iv_signature.setVisibility(item.isClose() ? View.GONE : View.VISIBLE);
                    GlideUtil.loadFitCenterImage(getContext(), item.getStringValue(), iv_signature, 2);
                }
            }
        }).addItemType(7, new OnMultiItem<ReportDetailBean.ContentBean, QuickViewHolder>() {
            @Override
            public QuickViewHolder onCreate(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_control_read_check, viewGroup);
            }

            @Override
            public void onBind(QuickViewHolder holder, int position, ReportDetailBean.ContentBean item) {
                if (item == null) {
                    return;
                }
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                TextView tv_dot = holder.getView(R.id.tv_dot);
                ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                RecyclerView rv_check_list = holder.getView(R.id.rv_check_list);
                tv_item_title.setText(item.getKey());

                // Check rows have no empty case and no required dot; the arrow and the toggle are
                // always active, and the close flag alone decides whether the nested list is
                // shown.
                if (item.isClose()) {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_down);
                    rv_check_list.setVisibility(View.GONE);
                } else {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_up);
                    rv_check_list.setVisibility(View.VISIBLE);
                }
                ll_content_layout.setOnClickListener(v -> {
                    ReportDetailBean.ContentBean contentBean = getItem(position);
                    contentBean.setClose(!item.isClose());
                    notifyDataSetChanged();
                });
                // A new nested adapter is built on every bind and given this entry's check items.
                List<ReportDetailBean.CheckItem> list = item.getCheckItemList();
                BaseQuickAdapter<ReportDetailBean.CheckItem, QuickViewHolder> checkAdapter = new BaseQuickAdapter<ReportDetailBean.CheckItem, QuickViewHolder>() {
                    @Override
                    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
                        return new QuickViewHolder(R.layout.item_read_check_item, viewGroup);
                    }

                    @Override
                    protected void onBindViewHolder(QuickViewHolder holder, int position, ReportDetailBean.CheckItem checkItem) {
                        TextView tv_item_title = holder.getView(R.id.tv_item_title);
                        tv_item_title.setText(checkItem.getTitle());
                        TextView tv_check_true = holder.getView(R.id.tv_check_true);
                        TextView tv_check_false = holder.getView(R.id.tv_check_false);
                        TextView tv_check_remark = holder.getView(R.id.tv_check_remark);
                        // Exactly one of the pass and fail views is visible, chosen by isResult.
                        tv_check_true.setVisibility(checkItem.isResult() ? View.VISIBLE : View.GONE);
                        tv_check_false.setVisibility(checkItem.isResult() ? View.GONE : View.VISIBLE);
                        // A null or empty remark hides the remark view; otherwise the remark is
                        // shown as is.
                        if (checkItem.getRemark() == null || TextUtils.isEmpty(checkItem.getRemark())) {
                            tv_check_remark.setVisibility(View.GONE);
                        } else {
                            tv_check_remark.setVisibility(View.VISIBLE);
                            tv_check_remark.setText(checkItem.getRemark());
                        }
                    }
                };
                rv_check_list.setAdapter(checkAdapter);
                checkAdapter.submitList(list);
            }
        });
    }

    /**
     * Maps an entry's type to a registered view type. For example, type 2 gives 2, while type 3, 4
     * or 5 has no registered layout and gives 0, the empty placeholder.
     */
    @Override
    protected int getItemViewType(int position, List<? extends ReportDetailBean.ContentBean> list) {
        if (list.get(position).getType() == 1) {
            return 1;
        } else if (list.get(position).getType() == 2) {
            return 2;
        } else if (list.get(position).getType() == 6) {
            return 6;
        } else if (list.get(position).getType() == 7) {
            return 7;
        }
        return 0;
    }
}
