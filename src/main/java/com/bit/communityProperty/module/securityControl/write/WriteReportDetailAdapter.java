/*
 * Renders a report form as a RecyclerView in which each ContentDTO is drawn as one of eight row
 * kinds, picked from its type. The kinds are collapsible free text, a picture grid, a day, week or
 * month picker, a signature, a collapsible yes/no check list, and an empty placeholder. Rows write
 * user input straight back into the bound ContentDTO and ItemDTO objects, so those objects hold
 * the form's state. Work the adapter cannot finish itself (adding a picture, signing, adding a
 * remark, reacting to a picked period) is handed out through four optional listener interfaces.
 * Toggling a header or picking a date redraws every row with notifyDataSetChanged.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ControlReportTemplate;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.elevatorProperty.maintain.FullyGridLayoutManager;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.bit.lib.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lxj.xpopupext.popup.TimePickerPopup;

import java.util.List;

/**
 * Every row takes its title from getKey(). Row kinds 1, 3, 4, 5 and 6 keep their answer as a
 * string in result, kind 2 uses the image list, and kind 7 uses the ItemDTO list from getValue().
 */
public class WriteReportDetailAdapter extends BaseMultiItemAdapter<ControlReportTemplate.ContentDTO> {

    /**
     * The lint suppression covers the full-list notifyDataSetChanged calls in the toggle and date
     * handlers. All row kinds are registered here, once, when the adapter is built.
     */
    @SuppressLint("NotifyDataSetChanged")
    public WriteReportDetailAdapter() {
        // Type 1: a free-text field under a header that collapses or expands it.
        addItemType(1, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_text, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO item) {
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                TextView tv_dot = holder.getView(R.id.tv_dot);
                ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                EditText et_report_content = holder.getView(R.id.et_report_content);
                //标题
                tv_item_title.setText(item.getKey());
                //必填标记
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);
                //关闭展开
                if (item.isClose()) {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_down);
                    et_report_content.setVisibility(View.GONE);
                } else {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_up);
                    et_report_content.setVisibility(View.VISIBLE);
                }

                //监听
                ll_content_layout.setOnClickListener(v -> {
                    // position is the one given to this bind. The flag is flipped on the stored
                    // item and the whole list is redrawn so the arrow and the field follow it. For
                    // example, an open row (close false) becomes closed and its EditText goes
                    // GONE.
                    getItem(position).setClose(!item.isClose());
                    notifyDataSetChanged();
                });
                // A recycled holder still carries the watcher of the item it showed before, kept
                // as a tag under the EditText's own id. It must be removed before setText, or
                // setText would copy this item's text into the earlier item and later typing would
                // update both.
                Object oldWatcher = et_report_content.getTag(R.id.et_report_content);
                if (oldWatcher instanceof TextWatcher) et_report_content.removeTextChangedListener((TextWatcher) oldWatcher);
                // The field is filled while no watcher is attached, so this programmatic text is
                // not stored back as input.
                et_report_content.setText(item.getResult());
                // Every change writes the whole current text into the item, so the item mirrors
                // the field. An emptied field stores an empty string, not null.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String content = s.toString();
                        item.setResult(content);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_report_content.addTextChangedListener(watcher);
                // Kept on the view so the next bind of this holder can detach it first.
                et_report_content.setTag(R.id.et_report_content, watcher);

            }
        }).addItemType(2, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 2: a titled grid of picked pictures, where one kind of tile serves as the add
            // button.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_image, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int itemPosition, ControlReportTemplate.ContentDTO item) {
                //无数据提示隐藏
                holder.getView(R.id.tv_no_data).setVisibility(View.GONE);
                //标题
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                //必填标记
                TextView tv_dot = holder.getView(R.id.tv_dot);
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);

                //图片列表
                RecyclerView image_recycler_view = holder.getView(R.id.image_recycler_view);
                // A new layout manager and GridImageAdapter are built on every bind, so the grid
                // never keeps tiles from the item this holder showed before. The manager takes 3
                // as its span count and has scrolling turned off, leaving scrolling to the outer
                // list.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),
                        3, 1, false);
                manager.setScrollEnabled(false);
                image_recycler_view.setLayoutManager(manager);
                GridImageAdapter adapter = new GridImageAdapter();
                //子项点击
                adapter.addOnItemChildClickListener(R.id.iv_image, (adapter1, view, position) -> {
                    //类型1为添加按钮
                    if (adapter.getItemViewType(position) == 1) {
                        //添加item
                        if (addPictureListener != null) {
                            // Passes the outer row position (itemPosition), not the tapped tile
                            // position, so the listener knows which form entry the picture is for.
                            addPictureListener.addPicture(itemPosition);
                        }
                    } else {
                        //查看大图
                        Context context = getContext();
                        // Any other tile is an existing picture, shown through ShowPictureUtils
                        // from its local media path.
                        ShowPictureUtils.showPictureLocal(context, adapter.getItem(position).getMedia().getPath());
                    }
                });
                image_recycler_view.setAdapter(adapter);
                // The tiles come straight from item.getImageList() at bind time, so changes to
                // that list show after this row is bound again.
                adapter.submitList(item.getImageList());

            }
        }).addItemType(3, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Types 3, 4 and 5 share one layout and differ only in picker mode and in how the
            // chosen time becomes text and a range. Type 3 picks a single day.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_date_select, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO item) {
                //标题
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                //内容
                TextView tv_item_content = holder.getView(R.id.tv_item_content);
                // Empty text is set explicitly so a recycled row never shows another item's date.
                // A null result and an empty one look the same.
                if (item.getResult() != null && !TextUtils.isEmpty(item.getResult())) {
                    //有数据
                    tv_item_content.setText(item.getResult());
                } else {
                    //无数据
                    tv_item_content.setText("");
                }

                //监听
                holder.itemView.setOnClickListener(v -> {
                    // The picker works in year-month-day mode and hands back the chosen time as a
                    // long, from which both the text and the range are built.
                    DialogUtil.getInstance().timePickerDialog(getContext(), TimePickerPopup.Mode.YMD,
                            time -> {
                                String timeString = TimeUtils.timeFormat(time, "yyyy-MM-dd");
                                item.setResult(timeString);
                                notifyDataSetChanged();
                                // The listener gets the start and end of the picked day from
                                // TimeUtils rather than the raw picked time, so callers receive a
                                // whole-day range.
                                if (selectTimeListener != null) selectTimeListener.selectTime(TimeUtils.getDay0Time(time), TimeUtils.getDayEndTime(time));
                            });
                });
            }
        }).addItemType(4, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 4: any day may be picked, but the answer is the whole week containing it.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_date_select, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO item) {
                //标题
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                //内容
                TextView tv_item_content = holder.getView(R.id.tv_item_content);
                if (item.getResult() != null && !TextUtils.isEmpty(item.getResult())) {
                    //有数据
                    tv_item_content.setText(item.getResult());
                } else {
                    //无数据
                    tv_item_content.setText("");
                }

                //监听
                holder.itemView.setOnClickListener(v -> {
                    DialogUtil.getInstance().timePickerDialog(getContext(), TimePickerPopup.Mode.YMD,
                            time -> {
                                String timeString;
                                // Both week bounds feed the stored text and the listener, so the
                                // two always agree. The text reads start 至 end, each part in
                                // yyyy-MM-dd form.
                                long startTime = TimeUtils.getWeek0Time(time);
                                long endTime = TimeUtils.getWeekEndTime(time);
                                timeString = TimeUtils.timeFormat(startTime, "yyyy-MM-dd") + " 至 " + TimeUtils.timeFormat(endTime, "yyyy-MM-dd");
                                item.setResult(timeString);
                                // Redrawing every row makes the new range text appear in this row.
                                notifyDataSetChanged();
                                if (selectTimeListener != null) selectTimeListener.selectTime(startTime, endTime);
                            });
                });
            }
        }).addItemType(5, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 5: the picker works in year-month mode and the answer is that month.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_date_select, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO item) {
                //标题
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                //内容
                TextView tv_item_content = holder.getView(R.id.tv_item_content);
                if (item.getResult() != null && !TextUtils.isEmpty(item.getResult())) {
                    //有数据
                    tv_item_content.setText(item.getResult());
                } else {
                    //无数据
                    tv_item_content.setText("");
                }

                //监听
                holder.itemView.setOnClickListener(v -> {
                    DialogUtil.getInstance().timePickerDialog(getContext(), TimePickerPopup.Mode.YM,
                            time -> {
                                // Only year and month are kept in the text. The listener still
                                // receives the month's start and end values from TimeUtils.
                                String timeString = TimeUtils.timeFormat(time, "yyyy-MM");
                                item.setResult(timeString);
                                notifyDataSetChanged();
                                if (selectTimeListener != null) selectTimeListener.selectTime(TimeUtils.getMonth0Time(time), TimeUtils.getMonthEndTime(time));
                            });
                });
            }
        }).addItemType(6, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 6: a signature row whose image appears once result holds a source for it.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_signature, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO item) {
                //容器
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                //标题
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(item.getKey());
                //必填标识
                TextView tv_dot = holder.getView(R.id.tv_dot);
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);
                //分割线
                View item_divider = holder.getView(R.id.item_divider);
                //签名
                ImageView iv_item_signature = holder.getView(R.id.iv_item_signature);

                //是否已有签名
                item_divider.setVisibility(TextUtils.isEmpty(item.getResult()) ? View.GONE : View.VISIBLE);
                // The divider and the image are shown only when result is non-empty, so an
                // unsigned row shows just its header.
                iv_item_signature.setVisibility(TextUtils.isEmpty(item.getResult()) ? View.GONE : View.VISIBLE);

                //展示签名
                if (!TextUtils.isEmpty(item.getResult())) {
                    // result is handed to Glide as the image source. A row without one skips
                    // loading.
                    Glide.with(getContext()).load(item.getResult()).into(iv_item_signature);
                }
                // The tap only reports the position. This adapter never fills result for this row
                // itself, so the signature appears only after the listener's owner sets result and
                // the row is bound again.
                ll_content_layout.setOnClickListener(v -> {
                    if (addSignatureListener != null)
                        addSignatureListener.addSignature(position);
                });

            }
        }).addItemType(7, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 7: a collapsible list of yes/no check items, each of which can carry a remark.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_check_item, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int itemPosition, ControlReportTemplate.ContentDTO item) {
                LinearLayout ll_content_layout = holder.getView(R.id.ll_content_layout);
                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                TextView tv_dot = holder.getView(R.id.tv_dot);
                ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                RecyclerView check_item_recycler_view = holder.getView(R.id.check_item_recycler_view);

                //标题
                tv_item_title.setText(item.getKey());
                //必填标记
                tv_dot.setVisibility(item.isMust() ? View.VISIBLE : View.GONE);
                //关闭展开
                if (item.isClose()) {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_down);
                    check_item_recycler_view.setVisibility(View.GONE);
                } else {
                    iv_arrow.setImageResource(R.mipmap.ic_payment_details_up);
                    check_item_recycler_view.setVisibility(View.VISIBLE);
                }

                //监听
                ll_content_layout.setOnClickListener(v -> {
                    // The same collapse toggle as type 1, here showing or hiding the nested list.
                    getItem(itemPosition).setClose(!item.isClose());
                    notifyDataSetChanged();
                });

                //嵌套子级
                BaseQuickAdapter<ControlReportTemplate.ItemDTO, QuickViewHolder> adapter = new BaseQuickAdapter<ControlReportTemplate.ItemDTO, QuickViewHolder>() {
                    // The nested adapter is created on every bind and draws one
                    // item_control_check_list row per ItemDTO of this entry.
                    @NonNull
                    @Override
                    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                        return (new QuickViewHolder(R.layout.item_control_check_list, parent));
                    }

                    @Override
                    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable ControlReportTemplate.ItemDTO item) {
                        TextView tv_item_title1 = holder.getView(R.id.tv_item_title);
                        tv_item_title1.setText(item.getTitle());

                        TextView tv_item_check_true = holder.getView(R.id.tv_item_check_true);
                        TextView tv_item_check_false = holder.getView(R.id.tv_item_check_false);
                        TextView tv_remark_content = holder.getView(R.id.tv_remark_content);


                        //选中状态
                        tv_item_check_true.setCompoundDrawablesWithIntrinsicBounds(item.getSelect() == 1 ? R.mipmap.ic_ys : R.mipmap.ic_ws, 0, 0, 0);
                        // select 1 marks the true option and 2 the false option with the selected
                        // icon. Any other value leaves both options showing the unselected icon.
                        tv_item_check_false.setCompoundDrawablesWithIntrinsicBounds(item.getSelect() == 2 ? R.mipmap.ic_ys : R.mipmap.ic_ws, 0, 0, 0);

                        // The remark line is hidden when the remark is null or empty, and it is
                        // filled only when visible.
                        tv_remark_content.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
                        if (tv_remark_content.getVisibility() == View.VISIBLE)
                            tv_remark_content.setText(item.getRemark());
                    }

                };
                // Taps change the same ItemDTO objects passed to submitList below, so the choice
                // is stored at once and only the nested list is redrawn. Tapping the other option
                // replaces the choice, for example select goes from 1 to 2.
                adapter.addOnItemChildClickListener(R.id.tv_item_check_true, (adapter1, view, position) -> {
                    item.getValue().get(position).setSelect(1);
                    adapter.notifyDataSetChanged();
                }).addOnItemChildClickListener(R.id.tv_item_check_false, (adapter1, view, position) -> {
                    item.getValue().get(position).setSelect(2);
                    adapter.notifyDataSetChanged();
                });
                // The remark itself is entered elsewhere. The listener gets both the outer row and
                // the check-item index, which together locate item.getValue().get(childPosition).
                adapter.addOnItemChildClickListener(R.id.tv_remark_button, (adapter1, view, position) -> {
                    //添加备注
                    if (addRemarkListener != null)
                        addRemarkListener.addRemark(itemPosition, position);
                });
                check_item_recycler_view.setAdapter(adapter);
                adapter.submitList(item.getValue());

            }
        }).addItemType(0, new OnMultiItem<ControlReportTemplate.ContentDTO, QuickViewHolder>() {
            // Type 0 catches every type not handled above with an empty layout and binds nothing.
            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_write_report_empty, parent);
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, ControlReportTemplate.ContentDTO contentDTO) {

            }
        });
    }
    /**
     * Only types 1 to 7 map to their own view type. Anything else, for example 9 or a negative
     * value, falls to 0 and shows the empty row.
     */
    @Override
    protected int getItemViewType(int position, @NonNull List<? extends ControlReportTemplate.ContentDTO> list) {
        if (list.get(position).getType() == 1) return 1;
        else if (list.get(position).getType() == 2) return 2;
        else if (list.get(position).getType() == 3) return 3;
        else if (list.get(position).getType() == 4) return 4;
        else if (list.get(position).getType() == 5) return 5;
        else if (list.get(position).getType() == 6) return 6;
        else if (list.get(position).getType() == 7) return 7;
        else return 0;

    }
    /**
     * The listener fields here start null. Each one is optional, and every call site checks it for
     * null, so an unset listener makes that tap do nothing.
     */
    private AddSignatureListener addSignatureListener;

    public void setAddSignatureListener(AddSignatureListener addSignatureListener) {
        this.addSignatureListener = addSignatureListener;
    }

    public interface AddSignatureListener {
        /**
         * position is the adapter position of the signature row.
         */
        void addSignature(int position);
    }
    private AddPictureListener addPictureListener;

    public void setAddPictureListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }

    public interface AddPictureListener {
        /**
         * position is the outer row holding the picture grid, not a tile index.
         */
        void addPicture(int position);
    }
    private SelectTimeListener selectTimeListener;

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    public interface SelectTimeListener {
        /**
         * Both bounds come from TimeUtils for the picked period: the day, the week containing the
         * picked day, or the picked month.
         */
        void selectTime(long beginTime,long endTime);
    }
    private AddRemarkListener addRemarkListener;

    public void setAddRemarkListener(AddRemarkListener addRemarkListener) {
        this.addRemarkListener = addRemarkListener;
    }

    public interface AddRemarkListener {

        /**
         * position is the check-list row and childPosition the index of the ItemDTO inside it.
         */
        void addRemark(int position, int childPosition);
    }

}
