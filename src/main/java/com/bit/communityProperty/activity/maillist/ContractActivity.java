/*
 * Shows a contact list of users for the selected community, grouped by role under pinned section
 * headers. Loading runs as two chained requests. loadDate fetches up to 200 roles; only when that
 * returns code 2 with at least one record does it store them in roleBeans and call queryList,
 * which fetches the community's users. createData then flattens roles and users into the shared
 * items list, which MyAdapter reads directly for its count, rows and view types. Tapping a contact
 * asks for confirmation and then opens the dialer with that number.
 */
package com.bit.communityProperty.activity.maillist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.userinfo.CommunityNetUtils;
import com.bit.communityProperty.bean.ContractBean;
import com.bit.communityProperty.bean.RoleBeans;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.PinnedSectionListView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;
import com.classic.common.MultipleStatusView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class ContractActivity extends BaseCommunityActivity {

    /**
     * Looked up by hand in initViewData rather than bound by ButterKnife.
     */
    PinnedSectionListView list;
    private MyAdapter myAdapter;

    /**
     * Flattened rows: each role header (type 0) is followed by the contacts holding that role
     * (type 1). createData rebuilds this list and MyAdapter reads it.
     */
    private ArrayList<Item> items = new ArrayList<>();
    /**
     * Roles from the last successful role request. createData groups contacts by these, and
     * queryList is only reached after this is set.
     */
    private RoleBeans roleBeans;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multiple_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.mail_list_activity;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("通讯录");
        list = (PinnedSectionListView) findViewById(R.id.list);
        list.setShadowVisible(false);
        loadDate();
    }

    /**
     * Returns with a toast when offline, and silently (only a log line) when the current user has
     * no role name; otherwise it fetches the role list.
     */
    public void loadDate() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort("请检查网络是否连接");
            return;
        }
        CommunityNetUtils communityNetUtils = new CommunityNetUtils(this);
        String myRole = communityNetUtils.getRoleName();
        if (myRole == null) {
            BitLogUtil.e("==", "角色为空");
            return;
        }
        final BaseMap<String> parames = new BaseMap<>(1
                , "/v1/company/roles?page=1&size=200"
                , 180000L
                , 2592000000L);
        // If the network is unavailable, the proxy's retry calls loadDate again. The no-network
        // view is shown only while the list is empty, so rows already on screen stay visible.
        parames.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadDate();
            }

            @Override
            public void setNoNetView() {
                if (myAdapter == null || myAdapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });

        parames.setShowProgress(false);
        BaseNetUtis.getInstance().get("/v1/company/roles?page=1&size=200", parames, new DateCallBack<RoleBeans>() {
            @Override
            public void onSuccess(int code, RoleBeans roleBeanss) {
                super.onSuccess(code, roleBeanss);
                // Only code 2 is handled; every other code leaves the list as it was.
                switch (code) {
                    case 2:
                        // A null or empty role result ends the chain here: queryList is not
                        // called.
                        if (roleBeanss != null && roleBeanss.getRecords().size()>0) {
                            roleBeans = roleBeanss;
                            queryList();
                        }
                        break;

                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
            }
        });
    }

    private void queryList() {
        // Builds the URL from the selected community's id, so getSelectCommunityInfo() must be
        // non-null by this point.
        final String url = "/v1/user/property/" + BaseApplication.getSelectCommunityInfo().getId() + "/user-list?";
        BaseMap<String> parames = new BaseMap<>(1
                , "USER_LIST"
                , 3000L
                , 2592000000L);
        BaseNetUtis.getInstance().get(url, parames, new DateCallBack<List<ContractBean>>() {
            @Override
            public void onSuccess(int code, List<ContractBean> contractBean) {
                super.onSuccess(code, contractBean);
                // ll_nonet is inherited and is hidden on any success response, before the code is
                // checked.
                if (ll_nonet != null) {
                    ll_nonet.setVisibility(View.GONE);
                }
                switch (code) {
                    case 2:
                        // A non-null but empty list still reaches createData, which then shows the
                        // empty-list toast.
                        if (contractBean != null) {
                            createData(contractBean);
                            multiple_status_view.showContent();
                        } else {
                            ToastUtil.showShort("暂无通讯录信息~");
                        }
                        break;

                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
            }
        });
    }

    /**
     * For each role it appends a header row, then appends each contact whose postCode list
     * contains that role's id, labelled with the role name. A contact holding two roles appears
     * under both: roles A and B with contact X having postCodes [A, B] gives rows A, X, B, X.
     * Roles with a null id match no one.
     */
    public void createData(List<ContractBean> contractBeans) {
        items.clear();
        if (roleBeans != null) {

            for (RoleBeans.RecordsBean resbean : roleBeans.getRecords()) {
                Item group = new Item();
                group.type = 0;
                group.setText(resbean.getName());
                items.add(group);
                int count = 0;
                for (int j = 0; j < contractBeans.size(); j++) {
                    for (int i = 0; i < contractBeans.get(j).getPostCode().size(); i++) {
                        if (resbean.getId()!=null && resbean.getId().equals(contractBeans.get(j).getPostCode().get(i))) {
                            count++;
                            Item item = new Item();
                            item.type = 1;
                            item.setText(resbean.getName());
                            item.contractBean = contractBeans.get(j);
                            items.add(item);
                            // Stops at the first matching postCode so a contact is added at most
                            // once per role.
                            break;
                        }
                    }

                }
                // drop the group header when no contact holds this role
                if (count == 0) {
                    items.remove(items.size() - 1);
                }
            }
        }

        // The adapter is still replaced below, so an empty result also clears whatever the list
        // showed before.
        if(items.size()==0){
            ToastUtil.showShort("暂无通讯录信息~");
        }

        // Resource -1 is never used for inflation, because getView, getItem and getCount are
        // overridden to work on items directly.
        myAdapter = new MyAdapter(this, -1);
        list.setAdapter(myAdapter);

    }

    /**
     * Row model. type 0 is a role header and type 1 a contact. text holds the role name in both
     * cases, and contractBean is set only for contacts.
     */
    private class Item {
        public int type;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public com.bit.communityProperty.bean.ContractBean contractBean;
    }

    private class MyAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
        /**
         * Must match the two type values 0 and 1 stored in Item, since getItemViewType returns
         * them unchanged.
         */
        private final int VIEW_TYPE_COUNT = 2;

        private LayoutInflater inflater = null;

        public MyAdapter(Context context, int resource) {
            super(context, resource);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int type = getItemViewType(position);
            View rowView = view;

            if (type == 0) {
                rowView = inflater.inflate(R.layout.simple_list_item, null);
                TextView tv = rowView.findViewById(R.id.tv_group);
                tv.setText(getItem(position).getText());
            }
            if (type == 1) {
                rowView = inflater.inflate(R.layout.item_mail_list, null);
                TextView tv_xinghao = rowView.findViewById(R.id.tv_xinghao);
                TextView tv_phone = rowView.findViewById(R.id.tv_phone);
                LinearLayout ll_item = rowView.findViewById(R.id.ll_item);
              final   RelativeLayout rl_phone = rowView.findViewById(R.id.ll_phone);
                View view_line= rowView.findViewById(R.id.view_line);
                View view_line1= rowView.findViewById(R.id.view_line1);
                ImageView iv_image = rowView.findViewById(R.id.iv_image);

                // Separator lines are hidden when the next row is a header or this is the last
                // row, so each role group ends without a trailing line.
                if ((position+1) < items.size()) {
                    if (getItemViewType(position + 1) == 0) {
                        view_line.setVisibility(View.GONE);
                        view_line1.setVisibility(View.GONE);

                    } else {
                        view_line.setVisibility(View.VISIBLE);
                        view_line1.setVisibility(View.VISIBLE);

                    }
                }
                if (position == items.size() - 1) {
                    view_line.setVisibility(View.GONE);
                    view_line1.setVisibility(View.GONE);
                }
                final ContractBean contractBean = getItem(position).contractBean;
                tv_phone.setText(contractBean.getPhone());
                // A blank user name falls back to the row's role name.
                if (StringUtils.isBlank(contractBean.getUserName())) {
                    tv_xinghao.setText(getItem(position).getText());
                } else {
                    tv_xinghao.setText(contractBean.getUserName());
                }

                setRole(iv_image,getItem(position).getText());
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialogDefault(contractBean);
                    }
                });


            }
            return rowView;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Only headers (type 0) are pinned, so the current role title sticks to the top while its
         * contacts scroll under it.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            boolean type;
            switch (viewType) {
                case 0:
                    type = true;
                    break;
                case 1:
                    type = false;
                    break;
                default:
                    type = false;
            }
            return type;
        }
    }


    /**
     * Picks an avatar by exact role name. The two administrator roles share one image, and any
     * other name leaves the image from the row layout unchanged.
     */
    private void setRole(ImageView iv_image, String text) {

        switch (text) {
            case "企业管理员":
                iv_image.setImageResource(R.mipmap.ic_head_gly);
                break;
            case "保洁":
                iv_image.setImageResource(R.mipmap.ic_head_bj);
                break;
            case "物业管理员":
                iv_image.setImageResource(R.mipmap.ic_head_gly);
                break;
            case "维修工":
                iv_image.setImageResource(R.mipmap.ic_head_wxg);
                break;
            case "社区管理员":
                iv_image.setImageResource(R.mipmap.ic_head_sq);
                break;
            case "保安":
                iv_image.setImageResource(R.mipmap.ic_head_ba);
                break;
            case "客服人员":
                iv_image.setImageResource(R.mipmap.ic_head_kf);
                break;

        }
    }
    /**
     * The title-bar back button closes the screen.
     */
    @OnClick({R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;

        }
    }
    /**
     * Asks for confirmation first. ACTION_DIAL opens the dialer with the number filled in rather
     * than placing the call, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void materialDialogDefault( final ContractBean contractBean) {

        DialogUtil.getInstance().centerConfirmDialog(this, "温馨提示", "您确定要拨打电话吗？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + contractBean.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
