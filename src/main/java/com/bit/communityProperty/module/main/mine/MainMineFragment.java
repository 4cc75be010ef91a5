package com.bit.communityProperty.module.main.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bleTest.BleTestActivity;
import com.bit.communityProperty.activity.company.CompanyInfo;
import com.bit.communityProperty.activity.houseinfo.HouseInfoActivity;
import com.bit.communityProperty.activity.maillist.ContractActivity;
import com.bit.communityProperty.activity.tousu.activity.TouSuManagerActivity;
import com.bit.communityProperty.activity.userinfo.PersonInfoActivity;
import com.bit.communityProperty.activity.userinfo.SettingActivity;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.PropertyMenberBean;
import com.bit.communityProperty.bean.fragment.CompanyDetailBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.module.message.MessageActivity;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineFragment extends BaseCommunityFragment {

    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_change_environment)
    TextView tv_change_environment;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.personinfo)
    LinearLayout personinfo;
    @BindView(R.id.houseinfo)
    LinearLayout houseinfo;
    @BindView(R.id.maillist)
    LinearLayout maillist;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_tousu)
    LinearLayout ll_tousu;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    Intent intent = null;
    @BindView(R.id.tv_title_message_number)
    TextView tv_title_message_number;

    @BindView(R.id.tv_community_name)
    TextView tv_community_name;

    @BindView(R.id.companyinfo)
    TextView companyinfo;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    private CompanyDetailBean companyDetailBean;
    private CommonDialogUtils dialogUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initViewAndData() {
        tv_change_environment.setText(CommonDialogUtils.getEnvireonment());
        if (BaseApplication.isInVisiableChangeEnvironment) {
            tv_change_environment.setVisibility(View.INVISIBLE);
        } else {
            tv_change_environment.setVisibility(View.VISIBLE);
        }

        tv_community_name.setText(BaseApplication.getSelectCommunityInfo().getName());
        if (BaseApplication.isFormalEnvironment != 3) {
            ll_test.setVisibility(View.VISIBLE);
        }
    }

    private void getCompanyDetail() {
        String url = String.format("/v1/property/%s/detail-by-community", AppConfig.COMMUNITYID);
        // cache for 10 minutes, keep for 30 days
        BaseMap baseMap = new BaseMap(1, url, 600000L, 2592000000L);
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().get(url, baseMap, new DateCallBack<CompanyDetailBean>() {
            @Override
            public void onSuccess(int status, CompanyDetailBean result) {
                super.onSuccess(status, result);
                if (status == 2 && null != result) {
                    companyDetailBean = result;
                    tvCompany.setText(companyDetailBean.getName());
                }
            }

            @Override
            public void onFailure(int requestStatus, ServiceException exception) {
                super.onFailure(requestStatus, exception);
            }
        });
    }

    private void getRole() {
        String role = SPUtils.getInstance().getString("LOGINUSERINFODetail");
        if (role != null && !TextUtils.isEmpty(role)) {
            PropertyMenberBean contractBeans = new Gson().fromJson(role, PropertyMenberBean.class);
            username.setText(contractBeans.getUserName());
            tv_community_name.setText(BaseApplication.getSelectCommunityInfo().getName());
        }
        String names = SPUtils.getInstance().getString("UserRole");
        if (names != null && !TextUtils.isEmpty(names)) {
            nickName.setText(names);
        }
    }

    @OnClick({R.id.personinfo, R.id.houseinfo, R.id.ll_tousu, R.id.ll_update, R.id.maillist, R.id.iv_title_right, R.id.ll_test,
            R.id.iv_title_message, R.id.tv_change_environment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personinfo:
                if (!StringUtils.isBlank(BaseApplication.getUserLoginInfo().getToken())) {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("请先登录账号");
                }
                break;
            case R.id.houseinfo:
                intent = new Intent(getActivity(), HouseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.maillist:
                intent = new Intent(getActivity(), ContractActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tousu:
                getActivity().startActivity(new Intent(getActivity(), TouSuManagerActivity.class));
                break;
            case R.id.ll_update:
                intent = new Intent(getActivity(), CompanyInfo.class);
                intent.putExtra("bean", companyDetailBean);
                startActivity(intent);
                break;
            case R.id.iv_title_right:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_test:
                getActivity().startActivity(new Intent(getActivity(), BleTestActivity.class));
                break;
            case R.id.iv_title_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_environment:
                changeEnvironment();
                break;
        }
    }

    public void changeEnvironment() {
        if (dialogUtil == null) {
            dialogUtil = new CommonDialogUtils();
        }
        dialogUtil.changeEnvironment(getActivity(), date -> {
            tv_change_environment.setText(date);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        if (message.getEvent().equals("RECEIVER_MESSAGE")) {
            int readMessageNumber = Integer.parseInt(message.getValues());
            updateReadNumber(readMessageNumber);
        } else if (message.getEvent().equals("changeCommunity")) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        getCompanyDetail();
        getRole();
        refreshMessageRead(-1);
    }

    private void refreshMessageRead(int value) {
        int read = 0;
        if (value >= 0) {
            read = value;
        } else {
            List<MessageBean.MessageDetail> messageList = MessageUtil.getList(getContext(), false);
            if (messageList.size() > 0) {
                for (int i = 0; i < messageList.size(); i++) {
                    if (!messageList.get(i).isRead()) {
                        read++;
                    }
                }
            }
        }

        EventUpMainDate message = new EventUpMainDate();
        message.setEvent("RECEIVER_MESSAGE");
        message.setValues(String.valueOf(read));
        EventBus.getDefault().post(message);
    }

    private void updateReadNumber(int value) {
        if (value > 0) {
            tv_title_message_number.setVisibility(View.VISIBLE);
            tv_title_message_number.setText(value > 99 ? "99" : "" + value);
        } else {
            tv_title_message_number.setText("0");
            tv_title_message_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
