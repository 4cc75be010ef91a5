/*
 * Captures a handwritten signature and returns the path of the saved PNG file to the caller. The
 * HandWriteView holds the drawing, and the clear icon wipes it only when something has been drawn.
 * Submit requires a signature, writes it to a fixed file under the configured picture folder, and
 * returns that path with the caller's position. If saving fails, the screen stays open and shows a
 * toast.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.lib.signature.HandWriteView;

import java.io.IOException;

public class AddSignatureActivity extends BaseCommunityActivity {
    @BindView(R.id.view_signature)
    HandWriteView view_signature;
    @BindView(R.id.iv_signature_clear)
    ImageView iv_signature_clear;
    /**
     * Defaults to -1 when the caller passes none and is echoed back unchanged.
     */
    private int position;
    /**
     * The file name is fixed, so every submit writes to this same path and the caller always
     * receives the same string.
     */
    private String PATH = Config.getPicturePath() + "security_control_signature.png";

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_add_signature;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("安全员签名");
        position = getIntent().getIntExtra("position", -1);
    }

    @OnClick(R.id.iv_signature_clear)
    void iv_signature_clear() {
        // Clearing is skipped when nothing has been drawn.
        if (view_signature.isSign()) {
            view_signature.clear();
        }
    }

    @OnClick(R.id.tv_button_cancel)
    void tv_button_cancel() {
        finish();
    }

    @OnClick(R.id.tv_button_submit)
    void tv_button_submit() {
        if (view_signature.isSign()) {
            try {
                view_signature.save(PATH);
                Intent intent = new Intent();
                // Only the file path is returned, not the image data, so the caller reads the file
                // at this path.
                intent.putExtra("signature", PATH);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                // Runs only after save succeeded; an IOException skips the result and keeps the
                // signature on screen so the user can try again.
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShort("签名保存失败");
            }
        } else {
            ToastUtil.showShort("尚未签名");
        }
    }
}
