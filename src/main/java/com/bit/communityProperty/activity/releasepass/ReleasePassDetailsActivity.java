/*
 * Shows the details of one release pass passed in through the launching Intent, and lets staff
 * mark an unused pass as released. initViewData binds the views and the photo-grid listener first,
 * then fills them through setDetailsMsg from the extra named "ReleasePassDetailsBean". That extra
 * must be present, since it is read without a null check. The confirm button appears only for
 * release status 0; it sends a GET to the pass's check endpoint, and a success code of 2 with a
 * body hides the button and relabels the pass as used. Tapping a photo opens ImageActivity on all
 * photo URLs, starting at the tapped index.
 */
package com.bit.communityProperty.activity.releasepass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.ShowImageAdapter;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.releasepass.ReleasePassDetailsBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;

import java.util.ArrayList;

public class ReleasePassDetailsActivity extends BaseCommunityActivity {
    private TextView tvStatus;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvRemark;
    private GridView gv_pic;
    private Button btConfirm;
    private ShowImageAdapter addImageAdapter;
    private ReleasePassDetailsBean mReleasePassDetailsBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_pass_details;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initListener();
        // The bean is read only after initView, because setDetailsMsg writes into the views that
        // initView looks up.
        mReleasePassDetailsBean = (ReleasePassDetailsBean) getIntent().getSerializableExtra("ReleasePassDetailsBean");
        setDetailsMsg(mReleasePassDetailsBean);
    }

    private void initView() {
        setCusTitleBar("放行条详情");
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        btConfirm = (Button) findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(new MyOnClickListener());
        // The button starts hidden; setDetailsMsg makes it visible only when the release status is
        // 0.
        btConfirm.setVisibility(View.GONE);

        gv_pic = (GridView) findViewById(R.id.gv_pic);
        addImageAdapter = new ShowImageAdapter(this);
        gv_pic.setAdapter(addImageAdapter);
    }


    /**
     * 审核放行条
     */
    private void approvalPass(String passId) {
        BaseMap map = new BaseMap(1);
        // The pass id becomes a path segment, so an id of "abc" requests
        // "/v1/property/rpass/abc/check".
        String url = String.format("/v1/property/rpass/%s/check", passId);
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<ReleasePassDetailsBean>() {
            @Override
            public void onSuccess(int what, ReleasePassDetailsBean entity) {
                super.onSuccess(what, entity);
                dismissDialog();
                // Only result code 2 with a non-null body changes the screen; any other code just
                // closes the dialog.
                switch (what) {
                    case 2:
                        if (entity != null) {
                            btConfirm.setVisibility(View.GONE);
                            tvStatus.setText("已使用");
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.tv_black_33));
                            Toast.makeText(mContext, "放行成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int what, ServiceException e) {
                super.onFailure(what, e);
                dismissDialog();

            }
        });
    }

    /**
     * Routes clicks by view id, and only the confirm button is handled. It reads the id from the
     * bean loaded in initViewData.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_confirm:
                    approvalPass(mReleasePassDetailsBean.getId());
                    break;
            }
        }
    }


    private void setDetailsMsg(ReleasePassDetailsBean releasePassDetailsBean) {
        // Status 0 shows the unused label in the theme color together with the confirm button. Any
        // other status always hides the button.
        if (releasePassDetailsBean.getReleaseStatus() == 0) {
            tvStatus.setText("未使用");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            btConfirm.setVisibility(View.VISIBLE);
        } else {
            // The end timestamp is formatted to a date-time string before the expiration check. A
            // true result labels the pass as used and a false one as expired, so for nonzero
            // statuses the label depends on the time check.
            Boolean time = TimeUtils.isExpiration(TimeUtils.stampToDateWithHms(releasePassDetailsBean.getEndAt()));
            if (time) {
                if (releasePassDetailsBean.getReleaseStatus() != 0) {
                    tvStatus.setText("已使用");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.tv_black_33));
                }
            } else {
                tvStatus.setText("已过期");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.tv_black_33));
            }
            btConfirm.setVisibility(View.GONE);
        }

        tvName.setText(releasePassDetailsBean.getUserName());
        tvPhone.setText(releasePassDetailsBean.getPhone());
        // Both timestamps go through Long.valueOf, so they must be numeric strings; they are shown
        // as a range joined by a full-width tilde.
        tvTime.setText(TimeUtils.stampToMonthDayWithHm(Long.valueOf(releasePassDetailsBean.getBeginAt())) + "～" + TimeUtils.stampToMonthDayWithHm(Long.valueOf(releasePassDetailsBean.getEndAt())));

        // A null remark leaves whatever text the layout already holds.
        if (releasePassDetailsBean.getRemark() != null) {
            tvRemark.setText(releasePassDetailsBean.getRemark());
        }
        // The grid is hidden for a null or empty photo list, so it only takes up space when there
        // is something to show.
        if (releasePassDetailsBean.getPhotos() != null && releasePassDetailsBean.getPhotos().size() > 0) {
            gv_pic.setVisibility(View.VISIBLE);
            addImageAdapter.setDate(releasePassDetailsBean.getPhotos());
        } else {
            gv_pic.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReleasePassDetailsActivity.this, ImageActivity.class);
                intent.putExtra("pagerPosition", position);
                intent.putExtra("type", "1");
                ArrayList<String> images = new ArrayList<>();
                // The URL list is rebuilt from the adapter on each tap, casting each item to
                // String, so it matches what the grid currently shows and the tapped position
                // indexes into it.
                for (int i = 0; i < addImageAdapter.getCount(); i++) {
                    images.add((String) addImageAdapter.getItem(i));
                }
                intent.putStringArrayListExtra("imgUrls", images);
                startActivityForResult(intent, 0);
            }
        });
    }
}
