/*
 * Shows details of the community whose id is in AppConfig.COMMUNITYID: its name, address, total
 * area, occupied rooms, resident count and a picture. initViewData sets the title, starts the
 * detail request and wires the picture's click handler. The response is kept in infoBean and fills
 * the text views. Tapping the picture opens ImageActivity on that one image, but only after data
 * has arrived. With no network, the ClickProxy shows the base class's no-network view, and a retry
 * repeats the same request.
 */
package com.bit.communityProperty.activity.houseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.houseinfo.HouseInfoBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;

public class HouseInfoActivity extends BaseCommunityActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mianji)
    TextView tvMianji;
    @BindView(R.id.tv_zhufanshu)
    TextView tvZhufanshu;
    @BindView(R.id.tv_zhuhushu)
    TextView tvZhuhushu;
    @BindView(R.id.iv_house)
    ImageView ivHouse;

    /**
     * Stays null until the first successful response, and the picture's click handler relies on
     * that to ignore early taps.
     */
    private HouseInfoBean infoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_info;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initListener() {
        ivHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean == null) {
                    return;
                }
                Intent intent = new Intent(HouseInfoActivity.this, ImageActivity.class);
                // Sends ImageActivity a one-element URL list, starting at position 0 and with type
                // "1".
                intent.putExtra("pagerPosition", 0);
                intent.putExtra("type", "1");
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(infoBean.getImgUrl());
                intent.putStringArrayListExtra("imgUrls", imgs);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        setCusTitleBar("小区信息");
        GetResidential_quarters_Detail();
    }

    private void GetResidential_quarters_Detail() {

        String url = String.format("/v1/community/%s/detail", AppConfig.COMMUNITYID);

        BaseMap additionMap = new BaseMap(1);
        // On retry from the no-network view, this method calls itself again and builds a fresh map
        // and callback each time.
        additionMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                GetResidential_quarters_Detail();
            }

            @Override
            public void setNoNetView() {
                // 无网络
                showNoNetViewVisiable(this);

            }
        });

        BaseNetUtis.getInstance().get(url, additionMap, new DateCallBack<HouseInfoBean>() {

            @Override
            public void onSuccess(int httpDefType, HouseInfoBean infoBean) {
                // Assigned before the httpDefType check, so the field holds whatever the latest
                // success delivered, including null.
                HouseInfoActivity.this.infoBean = infoBean;
                super.onSuccess(httpDefType, infoBean);
                // Any success hides the no-network view, whatever its httpDefType.
                showNoNetViewGone();
                switch (httpDefType) {
                    case 2:
                        if (null != infoBean) {

                            tvName.setText(infoBean.getName());
                            tvAddress.setText(infoBean.getAddress());

                            // An empty or null area is shown as zero. For example, an area of
                            // "1200" gives "总面积为1200平方米".
                            if (!TextUtils.isEmpty(infoBean.getArea())) {
                                tvMianji.setText("总面积为" + infoBean.getArea() + "平方米");
                            } else {
                                tvMianji.setText("总面积为0平方米");
                            }
                            tvZhufanshu.setText("小区现有入住住房" + infoBean.getCheckInRoomCnt() + "户");
                            tvZhuhushu.setText("常住人口" + infoBean.getHouseholdCnt() + "户");


                            // The picture is loaded through Glide from the same URL that the click
                            // handler later passes to ImageActivity.
                            GlideUtil.loadImageMiddle(mContext, infoBean.getImgUrl(), ivHouse);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int hHttpDefType, ServiceException se) {
                super.onFailure(hHttpDefType, se);

            }
        });

    }
}
