/*
 * Shows one property-fee bill, fetched by the id passed in the launching intent, and offers
 * actions that depend on the bill's status. initViewData reads the id and loads the detail;
 * onRestart, the no-network retry and a successful notify each load it again. Each load stores the
 * bill and its status in fields, which the two-button click handler later reads to choose between
 * delete or notify (status -1) and remind or confirm charge (status 0). Paid bills (status 1) hide
 * both buttons and show the payer, payment way and payment time instead. Every request builds its
 * path by putting the stored bill id into a bill URL pattern.
 */
package com.bit.communityProperty.activity.propertyFee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.PropertyFeeDetailBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.widget.CustomRecycleView;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class PropertyFeeDetailActivity extends BaseCommunityActivity {


    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;  //金额
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Both buttons are reused: their text, background and meaning are set per status in the load
     * callback, and onViewClicked branches on the same status.
     */
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn_2)
    TextView tvBtn2;
    @BindView(R.id.recycler_list)
    CustomRecycleView recyclerView;
    /**
     * Row holding payer, payment way and payment time; it is made visible only for status 1.
     */
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Bill status from the last successful load; it starts at -1 and is replaced only when a
     * response with code 2 carries data, so clicks act on the last loaded state.
     */
    private int status = -1;
    /**
     * Bill id from the "id" intent extra, substituted into every request path below.
     */
    private String id;
    /**
     * Last loaded bill; the delete dialog text and the charge screen extras are read from it.
     */
    private PropertyFeeDetailBean feeDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_fee_detail;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initDate();

    }

    private void initView() {
        setCusTitleBar("账单详情");
        // Must be read before initDate runs, because initDate builds the request path from it.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onRestart() {
        // Reloading here means that coming back from another screen, such as the charge screen,
        // shows the bill's current status.
        super.onRestart();
        initDate();
    }

    private void initDate() {
        BaseMap baseMaps = new BaseMap(1);
        // On a network failure this proxy re-runs the same load; passing it to
        // showNoNetViewVisiable wires the retry view back to onLoadDateClick.
        baseMaps.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                initDate();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get("/v1/fees/bills/{id}/detail".replace("{id}", id), baseMaps, new DateCallBack<PropertyFeeDetailBean>() {

            @Override
            public void onSuccess(int code, PropertyFeeDetailBean data) {
                super.onSuccess(code, data);
                // Every success callback hides the no-network view, even for codes other than 2,
                // which change nothing else.
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        if (data != null) {
                            feeDetailBean = data;


                            tvMoney.setText(MoneyUtils.getDivisionAmount2(data.getTotalPrice()));
                            tvName.setText(data.getName());
                            tvAddress.setText(data.getRoomLocation());

                            // The status stored here is the one onViewClicked uses later, so the
                            // buttons shown and their click handling stay in step.
                            status = data.getStatus();

                            switch (status) {
                                // Status -1 shows delete and notify actions and hides the payment
                                // row.
                                case -1:
                                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_property_fee_notice));
                                    tvBtn1.setVisibility(View.VISIBLE);
                                    tvBtn2.setVisibility(View.VISIBLE);
                                    llLayout.setVisibility(View.GONE);
                                    tvBtn1.setText("删除");
                                    tvBtn1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.horn_blue_bg_20dp));
                                    tvBtn2.setText("通知");

                                    break;
                                // Status 0 (unpaid) shows remind and confirm-charge actions and
                                // hides the payment row.
                                case 0:
                                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_property_fee_pay_to));
                                    tvBtn1.setVisibility(View.VISIBLE);
                                    tvBtn2.setVisibility(View.VISIBLE);
                                    llLayout.setVisibility(View.GONE);
                                    tvBtn1.setText("提醒缴费");
                                    tvBtn1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.horn_red_bg_20dp));
                                    tvBtn2.setText("确认收费");
                                    break;
                                // Status 1 (paid) hides both buttons and fills the payment row
                                // instead.
                                case 1:
                                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_property_fee_pay_complete));
                                    tvBtn1.setVisibility(View.GONE);
                                    tvBtn2.setVisibility(View.GONE);
                                    llLayout.setVisibility(View.VISIBLE);
                                    tvPropertyName.setText(data.getPayUser());
                                    //1、线上收费；2、现金；3、转账；4、微信；5、支付宝；6、其他
                                    int receiveWay = data.getReceiveWay();
                                    switch (receiveWay) {
                                        case 1:
                                            tvType.setText("线上收费");
                                            break;
                                        case 2:
                                            tvType.setText("现金");
                                            break;
                                        case 3:
                                            tvType.setText("转账");
                                            break;
                                        case 4:
                                            tvType.setText("微信");
                                            break;
                                        case 5:
                                            tvType.setText("支付宝");
                                            break;
                                        case 6:
                                            tvType.setText("其他");
                                            break;
                                        // An unlisted payment way leaves the type text as it was.
                                        default:
                                            break;
                                    }

                                    tvDate.setText(TimeUtils.stampToDateWithHms(data.getPayAt()));
                                    break;
                                // Any other status leaves the icon, buttons and payment row
                                // unchanged.
                                default:
                                    break;
                            }


                            List<PropertyFeeDetailBean.ChargesBean> list = data.getCharges();

                            // A new layout manager and adapter are created on every load; with a
                            // null or empty list the recycler keeps whatever it showed before.
                            if (list != null && list.size() > 0) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                CommonRvAdapter<PropertyFeeDetailBean.ChargesBean> adapter = new CommonRvAdapter<PropertyFeeDetailBean.ChargesBean>(mContext, R.layout.item_property_fee_child, list) {
                                    @Override
                                    public void convert(ViewHolderRv holder, PropertyFeeDetailBean.ChargesBean chargesBean, int position) {
                                        holder.setText(R.id.tv_name, chargesBean.getItemName());
                                        // Each row shows the item name and its price, formatted by
                                        // MoneyUtils.getDivisionAmount2 and prefixed with a yuan
                                        // sign.
                                        holder.setText(R.id.tv_price, "¥" + MoneyUtils.getDivisionAmount2(chargesBean.getTotalPrice()));

                                    }
                                };

                                recyclerView.setAdapter(adapter);
                            }


                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                // Failures are left to the DateCallBack base handling; no view here is changed.
                super.onFailure(code, exception);
            }

        });
    }


    @OnClick({R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // First button: send a payment reminder for status 0, or ask for confirmation and then
            // delete for status -1; other statuses do nothing.
            case R.id.tv_btn_1:
                //0-未收费；1-已收费
                if (status == 0) {
                    //提醒缴费操作
                    billExpedite();
                } else if (status == -1) {
                    //删除账单操作
                    CommonDialogUtils dialogUtil = new CommonDialogUtils();
                    // The delete runs only when the dialog reports position 1, the confirm button;
                    // choosing cancel does nothing.
                    dialogUtil.showNormalDialog(this, "提示", "是否确认删除" + feeDetailBean.getRoomLocation() + "的业主缴纳的" + feeDetailBean.getName(), "取消", "确认", new CommonDialogUtils.OnDialogItemClickListener() {
                        @Override
                        public void onItemClickPositon(int positon) {
                            if (positon == 1) {
                                billDelete();
                            }
                        }
                    });
                }


                break;
            // Second button: open the charge screen for status 0, or send the payment notice for
            // status -1.
            case R.id.tv_btn_2:
                //0-未收费；1-已收费
                if (status == 0) {
                    //确认收费操作
                    Intent intent = new Intent(mContext, PropertyFeeChargeActivity.class);
                    intent.putExtra("roomId", feeDetailBean.getRoomId());
                    intent.putExtra("name", feeDetailBean.getRoomLocation());

                    // The charge screen receives a list holding just this bill, marked selected,
                    // together with its room id and room location.
                    ArrayList<PropertyFeeDetailBean> feeList = new ArrayList<>();
                    feeDetailBean.setSelect(true);
                    feeList.add(feeDetailBean);

                    intent.putParcelableArrayListExtra("feeList", feeList);
                    startActivity(intent);
                } else if (status == -1) {
                    //通知缴费操作
                    billNotify();
                }

                break;
        }
    }

    /**
     * Sends the reminder request; on code 2 with non-null data it shows a dialog naming the room,
     * whose listener ignores the choice, so the dialog only informs.
     */
    private void billExpedite() {
        BaseMap baseMaps = new BaseMap(1);
        BaseNetUtis.getInstance().get("/v1/fees/bills/{id}/expedite".replace("{id}", id), baseMaps, new DateCallBack<String>() {

            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        if (data != null) {
                            CommonDialogUtils dialogUtil = new CommonDialogUtils();
                            // The room text is read from tvAddress, which the last successful load
                            // filled from the bill's room location.
                            dialogUtil.showNormalDialog(mContext, "温馨提示", "向住房" + tvAddress.getText().toString() + "的业主发送缴费提醒!", "取消", "确认", new CommonDialogUtils.OnDialogItemClickListener() {
                                @Override
                                public void onItemClickPositon(int positon) {
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                super.onFailure(code, exception);
            }

        });
    }

    /**
     * Posts the delete; on code 2 with non-null data it shows a toast and finishes, leaving this
     * screen.
     */
    private void billDelete() {
        BaseMap baseMaps = new BaseMap(1);
        BaseNetUtis.getInstance().post("/v1/fees/bills/{id}/delete".replace("{id}", id), baseMaps, new DateCallBack<String>() {

            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        if (data != null) {
                            ToastUtil.showShort("删除成功！");
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                super.onFailure(code, exception);
            }

        });
    }

    /**
     * Posts the notify request; on code 2 with non-null data it broadcasts "update_detail" over
     * RxBus for other subscribers and reloads this bill so the status and buttons follow the
     * server.
     */
    private void billNotify() {
        BaseMap baseMaps = new BaseMap(1);
        BaseNetUtis.getInstance().post("/v1/fees/bills/{id}/notify".replace("{id}", id), baseMaps, new DateCallBack<String>() {

            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        if (data != null) {
                            ToastUtil.showShort("通知缴费成功");
                            RxBus.get().post("update_detail");
                            initDate();

                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                super.onFailure(code, exception);
            }

        });
    }


}
