/*
 * Fetches one complaint by the "id" extra and fills a detail screen whose lower sections depend on
 * the complaint's status. loadDate requests the detail and, on result code 2, hides the no-network
 * view and hands the bean to setDate; with no network, the ClickProxy retry calls loadDate again.
 * Status 1 shows a button that opens TousuDoActivity for a result; when that returns 101, the
 * detail is reloaded and 101 is passed back to this screen's caller. Up to three photos appear as
 * thumbnails that open a full image viewer at the tapped index.
 */
package com.bit.communityProperty.activity.tousu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.TousuDetailBean;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

public class TousuDetailActivity extends BaseCommunityActivity {
    /**
     * Complaint id from the intent, used in the request path and passed on to TousuDoActivity.
     */
    private String id;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_time;
    private TextView tv_content;
    private Button bnt_do;
    private LinearLayout ll_image;
    private ImageView iv_01;
    private ImageView iv_02;
    private ImageView iv_03;
    private LinearLayout ll_do_now;
    private TextView tv_do_time;
    private TextView tv_result;
    private TextView tv_result_content;
    private LinearLayout ll_pingjia;
    private StarsView view_stars;
    private TextView tv_pingjia_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("投诉详情");
        initView();
        loadDate();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        bnt_do = (Button) findViewById(R.id.bnt_do);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        iv_03 = (ImageView) findViewById(R.id.iv_03);
        ll_do_now = (LinearLayout) findViewById(R.id.ll_do_now);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        tv_do_time = (TextView) findViewById(R.id.tv_do_time);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_result_content = (TextView) findViewById(R.id.tv_result_content);
        tv_pingjia_content = (TextView)findViewById(R.id.tv_pingjia_content);
        view_stars = (StarsView) findViewById(R.id.view_stars);
        // The star colour is set once before any data arrives; setDate later supplies the star
        // count.
        view_stars.setStarsColor(R.mipmap.stars_red);

    }

    private void loadDate() {
        BaseMap baseMap = new BaseMap<>(1);
        // The proxy links the base class's no-network view back to this method: a retry tap calls
        // loadDate again, and setNoNetView shows the view with this proxy as its handler.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadDate();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });


        // The id is placed into the path with String.format, so a null id would put the text
        // "null" in the URL.
        BaseNetUtis.getInstance().get(String.format("/v1/property/complain/%s/detail", id), baseMap,
                new DateCallBack<TousuDetailBean>() {
                    @Override
                    public void onSuccess(int code, TousuDetailBean data) {
                        super.onSuccess(code, data);
                        // Only code 2 fills the screen; for any other code the views stay as they
                        // were, beyond whatever super.onSuccess does.
                        switch (code) {
                            case 2:
                                showNoNetViewGone();
                                setDate(data);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, ServiceException exception) {
                        super.onFailure(code, exception);
                    }
                });
    }

    private void setDate(TousuDetailBean data) {
        // For an anonymous complaint both name and phone are replaced with fixed placeholders, so
        // the real values are never shown.
        tv_name.setText(data.isAnonymity() ? "匿名用户" : data.getUserName());
        tv_phone.setText(data.isAnonymity() ? "***********" : data.getPhone());
        tv_content.setText(data.getContent());
        tv_time.setText(TimeUtils.dateTo(data.getCreateAt()));

        // A null or empty photo list hides the whole image row. Otherwise one thumbnail is shown
        // per photo, up to three, and any further photos can be reached only in the viewer, which
        // receives the full list.
        if (data.getPhotos() != null && data.getPhotos().size() > 0) {
            ll_image.setVisibility(View.VISIBLE);
            if (data.getPhotos().size() >= 1) {
                iv_01.setVisibility(View.VISIBLE);
                GlideUtil.loadImageSmall(this, data.getPhotos().get(0), iv_01);
            }
            if (data.getPhotos().size() >= 2) {
                iv_02.setVisibility(View.VISIBLE);
                GlideUtil.loadImageSmall(this, data.getPhotos().get(1), iv_02);
            }
            if (data.getPhotos().size() >= 3) {
                iv_03.setVisibility(View.VISIBLE);
                GlideUtil.loadImageSmall(this, data.getPhotos().get(2), iv_03);
            }
            // Each thumbnail passes its own index as pagerPosition along with the full URL list,
            // so the viewer opens on the tapped photo.
            iv_01.setOnClickListener(v -> {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("pagerPosition", 0);
                intent.putExtra("type", "1");
                intent.putStringArrayListExtra("imgUrls", data.getPhotos());
                startActivity(intent);
            });
            iv_02.setOnClickListener(v -> {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("pagerPosition", 1);
                intent.putExtra("type", "1");
                intent.putStringArrayListExtra("imgUrls", data.getPhotos());
                startActivity(intent);
            });
            iv_03.setOnClickListener(v -> {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("pagerPosition", 2);
                intent.putExtra("type", "1");
                intent.putStringArrayListExtra("imgUrls", data.getPhotos());
                startActivity(intent);
            });
        } else {
            ll_image.setVisibility(View.GONE);
        }

        // Status 1 shows only the handle button. Status 2 shows only the processing section, with
        // time, an invalid-ticket mark and the result text. Status 3 and any other value show the
        // processing section plus the rating section.
        if (data.getStatus() == 1) {
            bnt_do.setVisibility(View.VISIBLE);
            ll_do_now.setVisibility(View.GONE);
            ll_pingjia.setVisibility(View.GONE);
            bnt_do.setOnClickListener(v -> {
                Intent intent = new Intent(this, TousuDoActivity.class);
                intent.putExtra("id", data.getId());
                // Request code 10 is never checked on return; onActivityResult acts on resultCode
                // 101 alone, which TousuDoActivity sets after a successful submit.
                startActivityForResult(intent, 10);
            });
        } else if (data.getStatus() == 2) {
            bnt_do.setVisibility(View.GONE);
            ll_pingjia.setVisibility(View.GONE);
            ll_do_now.setVisibility(View.VISIBLE);
            tv_do_time.setText(TimeUtils.dateTo(data.getProcessAt()));
            // tv_result stays blank unless the complaint was flagged invalid.
            tv_result.setText(data.isInvalid() ? "无效工单":"");
            tv_result_content.setText(data.getResult());
        }else if(data.getStatus() == 3){
            bnt_do.setVisibility(View.GONE);
            ll_pingjia.setVisibility(View.VISIBLE);
            ll_do_now.setVisibility(View.GONE);
            ll_do_now.setVisibility(View.VISIBLE);
            tv_do_time.setText(TimeUtils.dateTo(data.getProcessAt()));
            tv_result.setText(data.isInvalid() ? "无效工单":"");
            tv_result_content.setText(data.getResult());
            // The rating is drawn out of 5 stars.
            view_stars.setmStarsNum(data.getEvaluation(),5);
            tv_pingjia_content.setText(data.getEvaluationContent());
        } else {
            bnt_do.setVisibility(View.GONE);
            ll_pingjia.setVisibility(View.VISIBLE);
            ll_do_now.setVisibility(View.GONE);
            ll_do_now.setVisibility(View.VISIBLE);
            tv_do_time.setText(TimeUtils.dateTo(data.getProcessAt()));
            tv_result.setText(data.isInvalid() ? "无效工单":"");
            tv_result_content.setText(data.getResult());
            view_stars.setmStarsNum(data.getEvaluation(),5);
            tv_pingjia_content.setText(data.getEvaluationContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On 101 the detail is fetched again so the new status shows, and 101 is set as this
        // activity's own result so its caller can refresh too.
        if (resultCode == 101) {
            loadDate();
            setResult(101);
        }

    }
}
