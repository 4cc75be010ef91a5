/*
 * Shows the customer evaluation of an annual inspection: quality and attitude star ratings, the
 * written opinion and a signature image, all read from the detail bean passed in the intent. The
 * first entry of the comment list fills the main section with the customerAutograph signature. A
 * second entry, if present, fills the "re" section with the recustomerAutograph signature.
 * setVisibility(VISIBLE) on a section and its signature is called only when its comment entry
 * exists and is non-null. Tapping a signature opens it through ShowPictureUtils.
 */
package com.bit.elevatorProperty.yearcheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.bit.lib.util.GlideUtil;

import java.util.List;

public class YearCheckCommentActivity extends BaseCommunityActivity {


    /**
     * Views of the first evaluation section, filled from comment index 0.
     */
    @BindView(R.id.starsview_quality)
    StarsView starsviewQuality;
    @BindView(R.id.starsview_server)
    StarsView starsviewServer;
    @BindView(R.id.tv_comment_details)
    TextView tvCommentDetails;
    @BindView(R.id.iv_my_signature)
    ImageView ivMySignature;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;


    /**
     * Views of the second evaluation section, filled from comment index 1.
     */
    @BindView(R.id.re_starsview_quality)
    StarsView reStarsviewQuality;
    @BindView(R.id.re_starsview_server)
    StarsView reStarsviewServer;
    @BindView(R.id.tv_re_comment_details)
    TextView tvReCommentDetails;
    @BindView(R.id.iv_re_my_signature)
    ImageView ivReMySignature;
    @BindView(R.id.ll_re_comment)
    LinearLayout llReComment;

    /**
     * Read once from the intent in initViewData and read again by the signature click listeners at
     * tap time.
     */
    private YearCheckDetailsBean detailEntity;
    @Override
    public int getLayoutId() {
        return R.layout.activity_year_check_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        Intent intent=getIntent();
        detailEntity= (YearCheckDetailsBean) intent.getSerializableExtra("yearly_check_detail_entity");
        setCusTitleBar("评价签名");
        // Nothing is filled or made visible when the bean is missing or its comment list is null
        // or empty.
        if (detailEntity!=null&&detailEntity.getComments()!=null&&detailEntity.getComments().size()>0){
            List<YearCheckDetailsBean.Comment> mListComment = detailEntity.getComments();
            YearCheckDetailsBean.Comment entity=mListComment.get(0);
            if (entity!=null){
                starsviewQuality.setPadding(8,8,8,8);
                starsviewServer.setPadding(8,8,8,8);
                // Both scores are drawn against a maximum of 5 stars.
                starsviewQuality.setmStarsNum(entity.getQualityScore(),5);
                starsviewServer.setmStarsNum(entity.getAttitudeScore(),5);
                tvCommentDetails.setText(entity.getCustomerOpinion());
                // The image is loaded only when the first signature entry is a non-empty string.
                // Otherwise the image view is still made visible, with nothing loaded into it.
                if (detailEntity.getCustomerAutograph()!=null&&detailEntity.getCustomerAutograph().size()>0&&!TextUtils.isEmpty(detailEntity.getCustomerAutograph().get(0))){
                    GlideUtil.loadBigImage(mContext,detailEntity.getCustomerAutograph().get(0),ivMySignature);
                }
                llComment.setVisibility(View.VISIBLE);
                ivMySignature.setVisibility(View.VISIBLE);

                // The listener reads the bean again when tapped rather than capturing the path
                // now.
                ivMySignature.setOnClickListener(v->{
                    // no signature uploaded: nothing to show
                    if (detailEntity.getCustomerAutograph()==null||detailEntity.getCustomerAutograph().isEmpty()) return;
                    ShowPictureUtils.showPicture(mContext,detailEntity.getCustomerAutograph().get(0));
                });
            }

            // With exactly one comment, the second section is left untouched. With three or more,
            // entries past index 1 are ignored.
            if (mListComment.size()>1){
                YearCheckDetailsBean.Comment entityR=mListComment.get(1);
                if (entityR!=null){
                    reStarsviewQuality.setPadding(8,8,8,8);
                    reStarsviewServer.setPadding(8,8,8,8);
                    reStarsviewQuality.setmStarsNum(entityR.getQualityScore(),5);
                    reStarsviewServer.setmStarsNum(entityR.getAttitudeScore(),5);
                    tvReCommentDetails.setText(entityR.getCustomerOpinion());
                    if (detailEntity.getRecustomerAutograph()!=null&&detailEntity.getRecustomerAutograph().size()>0&&!TextUtils.isEmpty(detailEntity.getRecustomerAutograph().get(0))){
                        GlideUtil.loadBigImage(mContext,detailEntity.getRecustomerAutograph().get(0),ivReMySignature);
                    }

                   llReComment.setVisibility(View.VISIBLE);
                    ivReMySignature.setVisibility(View.VISIBLE);

                    ivReMySignature.setOnClickListener(v->{
                        // As with the first signature, a null or empty list makes the tap do
                        // nothing.
                        if (detailEntity.getRecustomerAutograph()==null||detailEntity.getRecustomerAutograph().isEmpty()) return;
                        ShowPictureUtils.showPicture(mContext,detailEntity.getRecustomerAutograph().get(0));
                    });
                }
            }
        }
    }
}
