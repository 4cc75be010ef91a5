/*
 * Shows the signed-in staff member's profile screen: on start it binds the views, then sends two
 * independent GET requests whose callbacks fill the fields. The user-detail request writes the
 * name, phone and a gender label. The role request matches the company's role list against the
 * role ids held in the cached login data and writes the matching names into the job field. Both
 * callbacks act only on result code 2 and ignore every other code; the title-bar back button
 * closes the screen, and onDestroy releases any subscription that is still live.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.bean.PropertyMenberBean;
import com.bit.communityProperty.bean.RoleBeans;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;

import io.reactivex.disposables.Disposable;

public class PersonInfoActivity extends BaseCommunityActivity {
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.tv_en_name)
    TextView tvEnName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.ll_ch_name)
    LinearLayout llChName;
    protected Disposable disposable;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_ch_name)
    TextView tvChName;
    @BindView(R.id.tv_country)
    TextView tvCountry;

    protected Disposable disposable2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // initView runs before getRole so tv_job is already assigned when the role callback writes
        // to it.
        initView();
        getUserDate();
        getRole();
    }

    public void getUserDate() {
        String url = "/v1/user/property/detail";
        BaseMap baseRequestBody;
        // The last argument is 30 * 24 * 60 * 60 * 1000L = 2,592,000,000 ms, thirty days; the
        // trailing L makes the final multiply use long, because that product is larger than
        // Integer.MAX_VALUE. The key comes from StringUtils.getCommunityUserIdKey applied to the
        // URL.
        baseRequestBody = new BaseMap(1, StringUtils.getCommunityUserIdKey(url),3000L, 30 * 24 * 60 * 60 * 1000L);
        BaseNetUtis.getInstance().get(url, baseRequestBody, new DateCallBack<PropertyMenberBean>() {
            @Override
            public void onSuccess(int code, PropertyMenberBean memberBean) {
                super.onSuccess(code, memberBean);
                switch (code){
                    case 2:
                        if (memberBean!=null){
                            tvEnName.setText(memberBean.getUserName());
                            tvPhone.setText(memberBean.getPhone());
                            // Gender code 1 shows 男 (male), 2 shows 女 (female) and 0 clears the
                            // field; any other value leaves the text as it was.
                            if (memberBean.getSex() == 1){
                                tvChName.setText("男");
                            }else if (memberBean.getSex() == 2){
                                tvChName.setText("女");
                            }else if (memberBean.getSex() == 0){
                                tvChName.setText("");
                            }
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

    /**
     * Field the role names are written into; initView assigns it from the same view id as tvJob.
     */
    private TextView tv_job;

    private void initView() {
        setCusTitleBar("员工档案");
        tv_job = (TextView)findViewById(R.id.tv_job);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getRole() {
        BaseMap baseRequestBody;
        // 3 * 60l * 1000l is 180,000 ms (three minutes), and the last value again works out to
        // thirty days. The URL asks for the first page of up to 200 roles, so a role beyond that
        // page is never matched. The progress indicator is turned off for this request.
        baseRequestBody = new BaseMap<String>(1, "/v1/company/roles?page=1&size=200", 3 * 60l * 1000l, 30 * 24 * 60 * 60 * 1000l);
        baseRequestBody.setShowProgress(false);
        BaseNetUtis.getInstance().get("/v1/company/roles?page=1&size=200", baseRequestBody, new DateCallBack<RoleBeans>() {
            @Override
            public void onSuccess(int code, RoleBeans data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        if (data != null) {
                            if (data.getRecords().size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                LoginData loginData = BaseApplication.getUserLoginInfo();
                                // If the login roles contain either of two fixed role ids, the
                                // admin label 企业管理员 is put first, whether or not those ids also
                                // appear among the fetched records.
                                if (loginData!=null&&loginData.getRoles()!=null &&(loginData.getRoles().contains("000000000000000000000001")||loginData.getRoles().contains("100000000000000000000001"))){
                                    stringBuilder.append("企业管理员,");
                                }
                                // Every fetched record is compared with every login role id, so
                                // names come out in the order of the fetched records, each
                                // followed by a comma.
                                for (int x = 0; x < data.getRecords().size(); x++) {
                                    for (int y =0;loginData!=null&&loginData.getRoles()!=null&&y<loginData.getRoles().size();y++){
                                        if (data.getRecords().get(x).getId().equals(loginData.getRoles().get(y))){
                                            stringBuilder.append(data.getRecords().get(x).getName()+",");
                                        }
                                    }

                                }
                                // The last character is the trailing comma and is cut here; e.g.
                                // "Guard,Cleaner," becomes "Guard,Cleaner". With no admin id and
                                // no match the builder stays empty, and tv_job keeps its previous
                                // text.
                                if (stringBuilder.length()>0){
                                    tv_job.setText(stringBuilder.toString().substring(0,stringBuilder.length() -1));
                                }
                            }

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

    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is disposed only if it is set and still live, so a null or already
        // disposed one is skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }
}
