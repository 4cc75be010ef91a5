/*
 * Shows the home-page notice list, with a weather header above it, in a pull-to-refresh list. A
 * refresh or load-more gesture runs getNoticeList and getWeatherInfo together. The notice request
 * uses the shared page counter: a refresh resets it to 1, load-more increments it, and a failed
 * load-more rolls it back. Notice results fill the notice adapter, and the weather result fills
 * the header adapter placed before it. Refreshes also start on first show, on resume while no
 * notices have been kept, and on EventBus events received between onStart and onStop.
 */
package com.bit.communityProperty.module.main.news;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.newsdetail.NewsDetailActivity;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.fragment.MainNewsBean;
import com.bit.communityProperty.bean.fragment.WeatherInfoBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.module.main.news.adapter.MainNewsAdapter;
import com.bit.communityProperty.module.main.news.adapter.MainNewsWeatherAdapter;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.lib.indicator.buildings.UIUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.classic.common.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-公告
 **/

public class MainNewsFragment extends BaseCommunityFragment {
    private CountDownTimer timer;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;
    @BindView(R.id.multiple_status_view)

    MultipleStatusView multiple_status_view;


    private MainNewsAdapter newsAdapter;
    /**
     * Page number of the next notice request, starting at 1; each page asks for 10 records.
     */
    private int page = 1;

    /**
     * Holds the records of the last non-empty page, or of page 1 even when it is empty, not the
     * whole shown list; onResume refreshes while this is null or empty.
     */
    private List<MainNewsBean.RecordsBean> noticeList;
    private MainNewsWeatherAdapter weatherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_news;
    }

    @Override
    protected void initViewAndData() {
        initView();
        // Fires the refresh listener set in initView, so the first load goes through the same path
        // as a pull.
        refresh_layout.autoRefresh();

    }

    private void initView() {
        newsAdapter = new MainNewsAdapter();
        weatherAdapter = new MainNewsWeatherAdapter(UIUtil.dip2px(getContext(), 1));
        // Puts the weather adapter before the notice adapter in one combined adapter, so the
        // weather header sits above the notices.
        QuickAdapterHelper helper = new QuickAdapterHelper.Builder(newsAdapter).build()
                .addBeforeAdapter(weatherAdapter);
        recycler_list.setAdapter(helper.getAdapter());

        //首页-公告列表
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Load-more is turned off when a page comes back empty, so each refresh turns it back
            // on.
            refresh_layout.setEnableLoadMore(true);
            getNoticeList();
            getWeatherInfo();
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getNoticeList();
            // Weather is fetched again on every load-more as well as on refresh.
            getWeatherInfo();
        });
        newsAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // i is a position within the notice adapter, whose click listener this is.
            MainNewsBean.RecordsBean recordsBean = newsAdapter.getItem(i);
            // Notices of type 2 that have a URL open in the web page activity with their title;
            // any other notice opens the detail screen by id.
            if (recordsBean != null && recordsBean.getNoticeType() == 2 && recordsBean.getUrl() != null) {
                //                    跳转网页
                Intent intent = new Intent(getActivity(), ShopServiceWebActivity.class);
                intent.putExtra("url", recordsBean.getUrl());
                intent.putExtra("title", recordsBean.getTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", newsAdapter.getItem(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    //首页-公告列表
    private void getNoticeList() {
        // The last argument works out to 30 days in milliseconds (30 × 24 × 3600 × 1000 =
        // 2,592,000,000), and the key includes the page number.
        BaseMap<Object> baseMap = new BaseMap<>(1, StringUtils.getCommunityUserIdKey("/v1/property/notice/pagepage=" + page
                + "&size=10"), 1 * 1000L, 30 * 24 * 3600 * 1000L);
        baseMap.put("communityId", AppConfig.COMMUNITYID);
        baseMap.put("publishStatus", "1");
        baseMap.setShowProgress(false);
        // With no network, the retry click restarts a full refresh. The no-network view replaces
        // the screen only while no notices are shown, so an existing list stays visible.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                refresh_layout.autoRefresh();
            }

            @Override
            public void setNoNetView() {
                if (newsAdapter == null || newsAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/property/notice/page?page=" + page + "&size=10", baseMap, new DateCallBack<MainNewsBean>() {
            @Override
            public void onSuccess(int code, MainNewsBean result) {
                super.onSuccess(code, result);
                // refresh_layout is null once the view bindings are cleared, so it is checked
                // before ending both the refresh and load-more animations.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                showNoNetViewGone();
                // Only a code of 2 is treated as data; any other code disables load-more.
                if (code == 2) {
                    // A later page with no records leaves noticeList as it was; page 1 always
                    // replaces it, even when empty or null.
                    if (page == 1 || (result.getRecords() != null && result.getRecords().size() > 0)) {
                        noticeList = result.getRecords();
                    }
                    if (result.getRecords() != null && result.getRecords().size() > 0) {
                        // Page 1 replaces the adapter contents and later pages append, e.g. page 3
                        // adds its up to 10 records after the 20 already shown.
                        if (page == 1) {
                            newsAdapter.submitList(result.getRecords());
                        } else {
                            newsAdapter.addAll(result.getRecords());
                        }
                    } else {
                        // An empty or missing page is taken as the end of the list, so load-more
                        // stays off until the next refresh.
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                super.onFailure(code, exception);
                // Undoes the load-more increment so the next attempt asks for the same page: if
                // page 2 fails, page goes back to 1 and the next load-more requests 2 again. Page
                // 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 当页面重新加载的时候重新刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only while nothing has been kept, so returning to a filled list does
        // not reload it.
        if (noticeList == null || noticeList.size() == 0) {
            refresh_layout.autoRefresh();
        }

    }

    /**
     * 该界面需要重新刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        // A community change and a notice event both reload the list and the weather.
        if (message.getEvent().equals("changeCommunity")) {
            refresh();
        } else if (message.getEvent().equals("gonggao")) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Skips the refresh while the fragment is not attached to an activity.
        if (getActivity() == null) return;
        refresh_layout.autoRefresh();
    }

    /**
     * 获取天气数据
     */
    public void getWeatherInfo() {
        // Without a selected community there is no city to ask about, so no weather request is
        // made.
        if (BaseApplication.getSelectCommunityInfo() == null)
            return;
        String city = BaseApplication.getSelectCommunityInfo().getCity();
        BaseMap<Object> baseMap = new BaseMap<>(1, StringUtils.getCommunityUserIdKey("/v1/communityIoT/weather/city/view"), 1 * 1000L, 30 * 24 * 3600 * 1000L);
        baseMap.put("city", city);
        baseMap.setShowProgress(false);
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                refresh_layout.autoRefresh();
            }

            @Override
            public void setNoNetView() {
                if (newsAdapter == null || newsAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/communityIoT/weather/city/view", baseMap, new DateCallBack<WeatherInfoBean>() {

            @Override
            public void onSuccess(int code, WeatherInfoBean result) {
                super.onSuccess(code, result);
                showNoNetViewGone();
                // Only a code of 2 with a non-null result updates the header and shows the status
                // view's content, and a null result shows a short toast. Failures fall to the
                // callback's default handling.
                if (code == 2) {
                    if (result != null) {
                        weatherAdapter.setItem(result);
                        multiple_status_view.showContent();
                    } else {
                        ToastUtil.showShort("没有获取到天气信息");
                    }
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * 注册EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so update receives events only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    /**
     * 移除Eventbus
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
