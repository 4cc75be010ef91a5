/*
 * Lists the attachments of one inspection record, whose id arrives in the "id" extra, grouped into
 * titled sections. Each refresh requests the record detail by that id. A code 2 reply is grouped
 * by file title in first-seen order and submitted to the section adapter, and an empty result
 * shows the empty view. Each section binds its own nested file list. A tap there passes the
 * section and file positions back to the activity, which checks storage permissions before handing
 * the file's URL to the preview helper.
 */
package com.bit.elevatorProperty.yearcheck;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.bean.yearcheck.FileListBean;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckRecordBean;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckRecordDetailBean;
import com.bit.elevatorProperty.yearcheck.adapter.YearCheckFileAdapter;
import com.bit.elevatorProperty.yearcheck.utils.YearCheckStrUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.PermissionUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YearCheckDetailFileActivity extends BaseCommunityActivity {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private FileListAdapter adapter;
    private YearCheckRecordDetailBean detailBean;

    private String id;

    /**
     * Both storage permissions are checked and requested together, with request code 1.
     */
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public int getLayoutId() {
        return R.layout.activity_year_check_detail_file;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        setCusTitleBar("查看附件");

        adapter = getAdapter();
        // The empty view appears whenever the submitted list is empty, including when the record
        // has no files.
        adapter.setEmptyViewLayout(this, R.layout.empty_view);
        adapter.setEmptyViewEnable(true);

        recycler_view.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(refreshLayout -> getData());
        refresh_layout.setEnableLoadMore(false);

        // Triggers the refresh listener, so getData performs the first load.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        // The record id from the intent fills the path placeholder; no query parameters are sent.
        String url = "/v1/examRecord/reflectById/{id}".replace("{id}", id);
        BaseMap<Object> baseMap = new BaseMap<>(1);
        BaseNetUtis.getInstance().getDate(url, baseMap, new DateCallBack<YearCheckRecordDetailBean>() {
            @Override
            public void onSuccess(int code, YearCheckRecordDetailBean data) {
                super.onSuccess(code, data);
                // Only code 2 rebuilds the sections; other codes keep the current list and just
                // end the refresh.
                if (code == 2) {
                    detailBean = data;
                    initData(detailBean);
                }
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
                // Failures show the server message and leave the existing sections in place.
                ToastUtil.showShort(e.getMsg());
            }
        });
    }

    private void initData(YearCheckRecordDetailBean bean) {
        List<FileListBean> list = new ArrayList<>();

        // group the files by their title
        Map<String, List<YearCheckRecordBean.FileListDTO>> map = new LinkedHashMap<>();
        // A null or empty file list skips grouping, so an empty list is submitted and the empty
        // view shows.
        if (bean.getFileList() != null && !bean.getFileList().isEmpty()) {
            for (YearCheckRecordBean.FileListDTO dto : bean.getFileList()) {
                String title = dto.getTitle();
                if (map.containsKey(title)) {
                    List<YearCheckRecordBean.FileListDTO> dtoList = map.get(title);
                    dtoList.add(dto);
                } else {
                    List<YearCheckRecordBean.FileListDTO> dtos = new ArrayList<>();
                    dtos.add(dto);
                    map.put(title, dtos);
                }
            }

            for (Map.Entry<String, List<YearCheckRecordBean.FileListDTO>> entry : map.entrySet()) {
                FileListBean fileListBean = new FileListBean(entry.getKey(), entry.getValue());
                list.add(fileListBean);
            }
        }

        adapter.submitList(list);
    }

    private FileListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FileListAdapter();
            // The listener reports the section index and the file index inside it. Both are
            // resolved against the current list only after the permission check succeeds.
            adapter.setListener((position, fileListClickPosition) -> {
                PermissionUtils.checkMorePermissions(mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        FileListBean item = adapter.getItem(position);
                        YearCheckRecordBean.FileListDTO fileDto = item.getList().get(fileListClickPosition);
                        YearCheckStrUtil.previewFile(YearCheckDetailFileActivity.this, handler, fileDto.getUrl());
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("申请权限")
                                .setMessage("APP需要相关的权限才能正常运行")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    PermissionUtils.requestMorePermissions(mContext, permissions, 1);
                                }).show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(mContext, permissions, 1);
                    }
                });
            });
        }
        return adapter;
    }

    /**
     * Carries a tap from a nested file list up to the activity as a section position and a file
     * position.
     */
    private interface OnListClickListener {
        void onPreview(int position, int fileListClickPosition);
    }

    private static class FileListAdapter extends BaseQuickAdapter<FileListBean, com.chad.library.adapter4.viewholder.QuickViewHolder> {

        /**
         * Null until setListener is called; taps that arrive earlier are ignored.
         */
        private OnListClickListener listener;

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_year_check_detail_file_list, parent);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, FileListBean item) {
            View view_divider = holder.getView(R.id.view_divider);
            // The divider separates sections, so the first section has none.
            view_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            TextView tv_title = holder.getView(R.id.tv_title);
            tv_title.setText(item.getTitle());

            RecyclerView recycler_file = holder.getView(R.id.recycler_file);
            // A fresh nested adapter is built on each bind, and its click lambda captures this
            // bind's section position.
            YearCheckFileAdapter fileAdapter = new YearCheckFileAdapter();
            fileAdapter.setOnItemClickListener((adapter1, view, position1) -> {
                if (listener != null) {
                    listener.onPreview(position, position1);
                }
            });
            recycler_file.setAdapter(fileAdapter);
            fileAdapter.submitList(item.getList());
        }

        public void setListener(OnListClickListener listener) {
            this.listener = listener;
        }
    }


    /**
     * Handed to the preview helper; the callback returns true for every message, marking each as
     * handled.
     */
    private final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 1:

                break;
        }
        return true;
    });

}
