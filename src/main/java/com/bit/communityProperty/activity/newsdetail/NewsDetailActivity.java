/*
 * Shows one community headline: it reads the notice id from the launching Intent, requests that
 * notice's detail and fills in the title, publish date, community name, body and an optional
 * image. initViewData must run first, because getDetail builds its URL from id and writes to
 * tv_title, which is only looked up there. The loaded bean is kept so that a tap on the image can
 * open it full screen in ImageActivity. The title bar back button closes the page.
 */
package com.bit.communityProperty.activity.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.fragment.MainNewsDetailBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;

public class NewsDetailActivity extends BaseCommunityActivity{

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_danwei)
    TextView tvDanwei;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * Looked up by hand instead of bound, and assigned only in initViewData, so it is null until
     * that runs.
     */
    private TextView tv_title;

    /**
     * Notice id from the Intent extra "id"; if the extra is absent, String.format writes the text
     * null into the request path.
     */
    private String id;

    /**
     * Set only by a successful load, so null means nothing has loaded yet, which the image click
     * checks before doing anything.
     */
    private MainNewsDetailBean newsDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("社区头条");
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        getDetail();
    }

    /** * 获取社区头条详情 */
    private void getDetail() {
        // The cache key is built from the same path as the request URL, so each notice id gets its
        // own key.
        BaseMap baseMap = new BaseMap<>(
                1,
                StringUtils.getCommunityUserIdKey(String.format("/v1/property/notice/%s/detail", id)),
                1000L, 2592000000L);
        String url=String.format("/v1/property/notice/%s/detail",id);
        // When there is no network, the retry callback reruns all of getDetail, which builds a
        // fresh BaseMap and attaches the image listener again.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getDetail();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get(url, baseMap, new DateCallBack<MainNewsDetailBean>() {
            @Override
            public void onSuccess(int type, MainNewsDetailBean returnValue) {
                super.onSuccess(type, returnValue);
                dismissDialog();
                // Views are filled only when the callback reports type 2 with a non-null bean; any
                // other outcome only closes the dialog and leaves the views as they were.
                if(type==2&&returnValue!=null){
                    newsDetailBean = returnValue;
                    tv_title.setText(newsDetailBean.getTitle());
                    tvDate.setText(TimeUtils.stampToDate(newsDetailBean.getPublishAt()));
                    // The unit label shows the name of the community currently selected in the
                    // application, not a field of the notice.
                    tvDanwei.setText(BaseApplication.getSelectCommunityInfo().getName());
                    tvContent.setText(newsDetailBean.getBody());
                    // A blank thumbnail URL hides the image view with GONE, so it takes no space;
                    // otherwise the view is shown and the image is loaded into it.
                    if(StringUtils.isBlank(newsDetailBean.getThumbnailUrl())){
                        ivImg.setVisibility(View.GONE);
                    }else {
                        ivImg.setVisibility(View.VISIBLE);
                        GlideUtil.loadBigImage(mContext,newsDetailBean.getThumbnailUrl(),ivImg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, ServiceException serviceException) {
                super.onFailure(statusCode, serviceException);
                dismissDialog();
            }
        });
        // Set on every call of getDetail, each time replacing the previous listener; it reads
        // newsDetailBean at tap time, so taps before a successful load do nothing.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newsDetailBean!=null){
                    Intent intent = new Intent(NewsDetailActivity.this, ImageActivity.class);
                    // ImageActivity gets a one-item list holding the thumbnail URL and starts at
                    // index 0; the type extra is passed as the string "1".
                    intent.putExtra("pagerPosition", 0);
                    intent.putExtra("type", "1");
                    ArrayList<String> strs = new ArrayList<String>();
                    strs.add(newsDetailBean.getThumbnailUrl());
                    //将集合传递到另一个界面
                    intent.putStringArrayListExtra("imgUrls", strs);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Only the back button is bound here, and it closes the page.
     */
    @OnClick({R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back://返回键
                this.finish();
                break;
        }
    }
}
