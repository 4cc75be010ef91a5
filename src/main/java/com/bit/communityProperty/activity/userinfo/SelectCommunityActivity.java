/*
 * Lets the logged-in user pick which community to work in. It loads the user's communities, shows
 * the current one in its own row above a list of the others, and filters that list by name on
 * demand. Picking a list row, or the current row, runs a two-step lookup through
 * CommunityNetUtils: community details first, then function codes. Only when both succeed and the
 * code list is non-empty does it store the choice application-wide and close. The from extra
 * steers the flow: when absent, success opens MainActivity and back logs out locally; when it is
 * MainWorkFragment, success posts a changeCommunity event and back closes unless nothing is chosen
 * yet.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.ClearDateUtils;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCommunityActivity extends BaseCommunityActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search_right)
    TextView tv_search_right;
    private LinearLayout ll_sec_community;
    private LinearLayout ll_community_list;
    private LinearLayout ll_current_community;
    private LinearLayout ll_nodate;
    private ScrollView scollview;
    private ListView lv_list;
    private TextView tv_name;
    private TextView tv_no_date;
    private SelectCommunityAdapter selectCommunityAdapter;
    private CommunityNetUtils communityNetUtils;
    /**
     * Intent extra read in initView. Null means first-time selection and MainWorkFragment means
     * switching from the main screen; any other value sets no title and makes back do nothing.
     */
    private String from;
    /**
     * List from the last successful load, with the current community removed; searches either
     * restore this list or filter from it.
     */
    private List<CommunityBean> communityBeanList;

    /**
     * Reused buffer for search hits. It is cleared and refilled on each search and then handed to
     * the adapter, which keeps this same list object.
     */
    private List<CommunityBean> searchResultList;
    /**
     * Latest text of the search box, updated on every edit; it is only used for filtering when a
     * search is triggered.
     */
    private String searchKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_community;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        loadNetDate();
        initListener();

    }


    private void initView() {
        from = getIntent().getStringExtra("from");
        // With no from extra, the back icon is swapped for a close icon and resized to 15 dp
        // square with a 15 dp left margin.
        if (from == null) {
            setCusTitleBar("选择您的小区");
            ImageView iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
            iv_title_back.setImageDrawable(getResources().getDrawable(R.mipmap.icon_error_finish));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_title_back.getLayoutParams();
            lp.width = AppUtil.dp2px(this, 15.0F);
            lp.height = AppUtil.dp2px(this, 15.0F);
            lp.leftMargin = AppUtil.dp2px(this, 15.0F);
            iv_title_back.setLayoutParams(lp);
            iv_title_back.requestLayout();
        } else if (from.equals("MainWorkFragment")) {
            setCusTitleBar("切换小区");
        }
        rl_title_back.setOnClickListener(this);

        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_no_date = (TextView) findViewById(R.id.tv_no_date);
        selectCommunityAdapter = new SelectCommunityAdapter(this);
        lv_list.setAdapter(selectCommunityAdapter);
        ll_sec_community = (LinearLayout) findViewById(R.id.ll_sec_community);
        ll_community_list = (LinearLayout) findViewById(R.id.ll_community_list);
        ll_current_community = (LinearLayout) findViewById(R.id.ll_current_community);
        ll_nodate = (LinearLayout) findViewById(R.id.ll_no_date);
        scollview = (ScrollView) findViewById(R.id.scollview);
        ll_nodate.setVisibility(View.GONE);
        scollview.setVisibility(View.GONE);
        ll_current_community.setOnClickListener(this);
        communityNetUtils = new CommunityNetUtils(this);
        // The current-community row is filled straight away from the stored selection, before the
        // network list arrives.
        if (BaseApplication.getSelectCommunityInfo() != null) {
            ll_sec_community.setVisibility(View.VISIBLE);
            tv_name.setText(BaseApplication.getSelectCommunityInfo().getName());
        } else {
            ll_sec_community.setVisibility(View.GONE);
        }
        // Giving focus to the current-community row keeps the search box from taking focus when
        // the screen opens.
        ll_sec_community.setFocusable(true);
        ll_sec_community.setFocusableInTouchMode(true);
        ll_sec_community.requestFocus();
        tv_search_right.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchKey = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The keyboard's search key runs the same filter as the search button and consumes the
        // action; any other action falls through.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                tv_search_right();
                return true;
            }
            return false;
        });
    }

    private void initListener() {
        // The position indexes whatever list the adapter holds at that moment, which may be search
        // results rather than the full list.
        lv_list.setOnItemClickListener((adapterView, view, position, l) -> {
            CommunityBean recordsBean = selectCommunityAdapter.getItem(position);
            doClickCommunity(position, recordsBean);

        });
    }

    /**
     * position is the adapter row to mark as chosen. It is -1 when the current-community row was
     * tapped, and then no row is marked.
     */
    private void doClickCommunity(int position, CommunityBean recordsBean) {
        communityNetUtils.getCommunityData(recordsBean.getId(), (type, communityInfoBean) -> {
            // A null result means the lookup failed: with no network the user is told to check the
            // connection, otherwise to try again later.
            if (communityInfoBean == null) {
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showShort("连接失败，请检查网络");
                } else {
                    ToastUtil.showShort("获取小区信息失败，请稍后再试");
                }
            } else {
                communityNetUtils.getCaidan(communityInfoBean, (type1, functionCodes) -> {
                    if (functionCodes == null) {
                        if (!NetWorkUtils.isNetworkAvailable(this)) {
                            ToastUtil.showShort("连接失败，请检查网络");
                        } else {
                            ToastUtil.showShort("您没有权限进入小区");
                        }
                    } else {
                        // A non-null but empty code list is treated the same as having no access
                        // to the community.
                        if (functionCodes.isEmpty()) {
                            ToastUtil.showShort("您没有权限进入小区");
                        } else {
                            // On success the Bluetooth broadcaster is closed first. The community
                            // id, the stored community and the function codes are all saved before
                            // MainActivity starts or the event is posted.
                            ProBleBoardCase.getInstance(mContext).closeBroadCaster();
                            if (position != -1) {
                                selectCommunityAdapter.setSelectPositon(position);
                            }
                            AppConfig.COMMUNITYID = communityInfoBean.getId();
                            BaseApplication.setLocalSelectCommunityInfo(communityInfoBean);
                            FunctionCodeUtils.saveFunctionCode(functionCodes);
                            communityNetUtils.saveUserDetailAndRole();
                            if (from == null) {
                                Intent intent = new Intent(this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                EventUpMainDate eventUpMainDate = new EventUpMainDate();
                                eventUpMainDate.setEvent("changeCommunity");
                                EventBus.getDefault().post(eventUpMainDate);
                            }
                            // Whichever path ran above, the login attachment is uploaded and the
                            // screen then closes.
                            communityNetUtils.upLoginAttatch(communityInfoBean, null);
                            finish();
                        }
                    }
                });

            }
        });
    }

    private void loadNetDate() {
        // The {userId} placeholder is replaced with the id from the stored login data, so login
        // info must be present when this load runs.
        String url = "/v1/community/{userId}/queryByUserId".replace("{userId}", BaseApplication.getUserLoginInfo().getId());
        // 3600000L is one hour in milliseconds; the key comes from StringUtils.getUserIdKey
        // applied to the final URL. When there is no network, the retry action reruns this whole
        // load.
        BaseMap baseRequestBody = new BaseMap(1, StringUtils.getUserIdKey(url),1000L, 3600000L);
        baseRequestBody.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadNetDate();
            }

            @Override
            public void setNoNetView() {
                // The no-network view covers the screen only while the adapter is empty, so a list
                // that is already loaded stays visible.
                if (selectCommunityAdapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().get(url, baseRequestBody, new DateCallBack<List<CommunityBean>>() {
            @Override
            public void onSuccess(int code, List<CommunityBean> data) {
                super.onSuccess(code, data);
                // Any result hides a no-network view that was shown earlier.
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        if (data != null) {
                            // The current community is removed from the list so that it appears
                            // only in its own row above.
                            if (BaseApplication.getSelectCommunityInfo() != null) {
                                for (int x = 0; x < data.size(); x++) {
                                    if (data.get(x).getId().equals(BaseApplication.getSelectCommunityInfo().getId())) {
                                        data.remove(x);
                                    }
                                }
                            }
                            // There are three outcomes. If other communities exist, the list
                            // shows. If none remain but one is selected, only the current row
                            // shows. If there is nothing at all, the no-data view shows.
                            if (data.size() > 0) {
                                ll_nodate.setVisibility(View.GONE);
                                scollview.setVisibility(View.VISIBLE);
                                // communityBeanList keeps this same list object as the source for
                                // later searches.
                                communityBeanList = data;
                                selectCommunityAdapter.setDate(data);
                            } else if (BaseApplication.getSelectCommunityInfo() != null) {
                                ll_community_list.setVisibility(View.GONE);
                                ll_sec_community.setVisibility(View.VISIBLE);
                                scollview.setVisibility(View.VISIBLE);
                                ll_nodate.setVisibility(View.GONE);
                                tv_name.setText(BaseApplication.getSelectCommunityInfo().getName());
                            } else {
                                ll_community_list.setVisibility(View.VISIBLE);
                                ll_sec_community.setVisibility(View.GONE);
                                scollview.setVisibility(View.GONE);
                                ll_nodate.setVisibility(View.VISIBLE);
                            }

                        }
                        break;
                    case 5:
                        // Result code 5 changes the screen only when getCode() is -1. The adapter
                        // gets the returned data, and the no-data text tells the user no community
                        // is bound and to return to login.
                        if (getCode() == -1) {
                            selectCommunityAdapter.setDate(data);
                            scollview.setVisibility(View.GONE);
                            ll_nodate.setVisibility(View.VISIBLE);
                            tv_no_date.setText("没有绑定社区，请返回登录页");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                onBack();

                break;
            case R.id.ll_current_community:
                // Tapping the current row reruns the selection flow for it, but only if a stored
                // community with a non-null id exists.
                if (BaseApplication.getSelectCommunityInfo() == null) {
                    return;
                }
                if (BaseApplication.getSelectCommunityInfo().getId() == null) {
                    return;
                }
                CommunityBean recordsBean = BaseApplication.getSelectCommunityInfo();
                doClickCommunity(-1, recordsBean);

                break;
            case R.id.tv_search_right:
                tv_search_right();
                break;
        }
    }


    private void onBack() {
        // Without a from extra, going back means logging out locally through ClearDateUtils.
        if (from == null) {
            ClearDateUtils.outLoginLocal(BaseApplication.getInstance());
        } else if (from.equals("MainWorkFragment")) {
            // When switching with nothing chosen yet, and communities are available, the user is
            // told to pick one and stays. If there are none, the JPush alias is deleted and the
            // user is sent to LoginActivity.
            if (BaseApplication.getSelectCommunityInfo() == null) {
                if (selectCommunityAdapter.getCount() > 0) {
                    ToastUtil.showShort("请选择您的小区！");
                } else {
                    JPushInterface.deleteAlias(mContext, 1002);
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    BaseApplication.backToLogin();
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 监听物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default close is skipped and onBack alone
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 搜索结果
     */
    private void tv_search_right() {
        // An empty key restores the full list, but only once a list has been loaded.
        if (searchKey == null || TextUtils.isEmpty(searchKey)) {
            if (communityBeanList != null && communityBeanList.size() > 0) {
                ll_community_list.setVisibility(View.VISIBLE);
                selectCommunityAdapter.setDate(communityBeanList);
            }
        } else {
            if (searchResultList == null) {
                searchResultList = new ArrayList<>();
            }
            // Nothing is filtered until a list has loaded.
            if (communityBeanList != null && communityBeanList.size() > 0) {
                searchResultList.clear();
                for (int x = 0; x < communityBeanList.size(); x++) {
                    // Matching uses String.contains on the name, so it is a case-sensitive
                    // substring test; e.g. the key Park matches "Sunny Park" but not "sunny park".
                    if (communityBeanList.get(x).getName().contains(searchKey)) {
                        searchResultList.add(communityBeanList.get(x));
                    }
                }
                ll_community_list.setVisibility(View.VISIBLE);
                // With no hits the list section is hidden, though the empty result is still passed
                // to the adapter.
                if(searchResultList.size() == 0){
                    ll_community_list.setVisibility(View.GONE);
                }
                selectCommunityAdapter.setDate(searchResultList);

            }
        }
    }
}
