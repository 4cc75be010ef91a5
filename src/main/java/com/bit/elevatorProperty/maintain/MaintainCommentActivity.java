/*
 * Shows the customer's rating and signature for a maintenance order, read from a
 * MaintainDetailsBean passed as a serializable extra. Two star views show quality and attitude
 * scores out of 5, and a text view shows the opinion. The first signature image is shown, and
 * tapping it opens it full size.
 */
package com.bit.elevatorProperty.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.bit.lib.util.GlideUtil;

/**
 * 保养评论详情
 */
public class MaintainCommentActivity extends BaseCommunityActivity {

    @BindView(R.id.starsview_quality) StarsView starsViewQuality;
    @BindView(R.id.starsview_server) StarsView starsViewServer;
    @BindView(R.id.comment_details) TextView commentDetails;
    @BindView(R.id.iv_customer_sign_pic) ImageView ivCustomerSignPic;

    //保养详情bean
    private MaintainDetailsBean maintainDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain_comment;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // A missing extra leaves maintainDetails null, and setCommentView then leaves every view
        // as the layout drew it.
        maintainDetails =
                (MaintainDetailsBean) getIntent().getSerializableExtra(
                        "Maintain_Detail_bean");
        setCusTitleBar("评价签名");
        setCommentView(maintainDetails);
    }

    private void setCommentView(MaintainDetailsBean maintainDetails) {
        if (maintainDetails != null) {
            // Without a comment object, the stars and opinion text are not touched.
            if (maintainDetails.getComment() != null) {
                starsViewQuality.setPadding(8, 8, 8, 8);
                starsViewServer.setPadding(8, 8, 8, 8);
                starsViewQuality.setmStarsNum(maintainDetails.getComment().getQualityScore(), 5);
                starsViewServer.setmStarsNum(maintainDetails.getComment().getAttitudeScore(), 5);
                // An empty or null opinion shows the placeholder "暂无评论~" instead.
                commentDetails.setText(TextUtils.isEmpty(maintainDetails.getComment()
                        .getCustomerOpinion()) ? "暂无评论~"
                        : maintainDetails.getComment().getCustomerOpinion());
            }
            // Only the first signature image is used; a null or empty list leaves the image unset
            // and not clickable.
            if (maintainDetails.getCustomerAutograph() != null
                    && !maintainDetails.getCustomerAutograph().isEmpty()) {
                GlideUtil.loadBigImage(mContext,
                        maintainDetails.getCustomerAutograph().get(0),
                        ivCustomerSignPic);
                ivCustomerSignPic.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ShowPictureUtils.showPicture(mContext,
                                maintainDetails.getCustomerAutograph().get(0));
                    }
                });
            }
        }
    }

}
