/*
 * Shows a centered captcha popup: it fetches an image for a business code, displays it, and passes
 * the typed answer with the server-issued uuid to a callback. Each time the popup is shown, the
 * input is cleared and a fetch starts; the refresh button starts another. A fetch runs on a new
 * thread, reads the whole response into memory, decodes it to a bitmap, and posts it to the view's
 * handler. The uuid field is set on the UI thread from the latest fetch and read by the confirm click.
 */
package com.bit.communityProperty.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.network.constant.NetworkConstant;
import com.bit.lib.util.AppUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bit.lib.util.ToastUtils;

import com.bit.communityProperty.databinding.PopupImageVerifyBinding;

public class PopupImageVerify extends CenterPopupView {

    private PopupImageVerifyBinding binding;

    /**
     * Set from the messageCodeUuid response header of the latest fetch, and null if that fetch did
     * not get a 200 response.
     */
    private String uuid;

    /**
     * Incremented on the UI thread for each fetch; only the latest fetch updates the view and uuid.
     */
    private int fetchId;

    /**
     * Substituted into the captcha query string; only the three-argument constructor sets it.
     */
    private String bizCode;

    private OnVerifyFinish onVerifyFinish;

    public PopupImageVerify(Context context) {
        super(context);
    }

    public PopupImageVerify(Context context, String bizCode, OnVerifyFinish onVerifyFinish) {
        super(context);
        this.onVerifyFinish = onVerifyFinish;
        this.bizCode = bizCode;
    }

    /**
     * Network I/O runs on a fresh thread because Android forbids it on the main thread, so
     * repeated refresh clicks start overlapping fetches.
     */
    private void getVerify() {
        final int id = ++fetchId;
        new Thread(() -> {
            Bitmap bitmap = null;
            String newUuid = null;
            HttpURLConnection conn = null;
            try {
                // bizCode is inserted as-is, with no URL encoding.
                URL url = new URL(BaseApplication.getBaseUrl(3) + "/v1/captcha/messageCode/get?bizCode={biz}".replace("{biz}", bizCode));
                conn= (HttpURLConnection) url.openConnection();
                //设置连接属性
                conn.setReadTimeout(5 * 1000);

                // With both timeouts at 5 seconds, a stalled server ends in the catch block, which
                // leaves the bitmap null.
                conn.setConnectTimeout(5 * 1000);


                conn.setRequestProperty("APP-ID", "YOUR_APP_ID");

                conn.setRequestProperty("DEVICE-ID", "deviceId");

                conn.setRequestProperty("DEVICE-BRAND", AppUtil.getDeviceBrand());

                conn.setRequestProperty("DEVICE-TYPE", AppUtil.getDeviceType());

                conn.setRequestProperty("OS", "2");

                conn.setRequestProperty("OS-VERSION", Build.VERSION.RELEASE);

                conn.setRequestProperty("APP-VERSION", AppUtil.getVersionName(getContext()));

                conn.setRequestProperty("PUSH-ID", JPushInterface.getRegistrationID(getContext()));




                // These session and company identity headers are read from NetworkConstant on
                // every fetch.
                conn.setRequestProperty("BIT-TOKEN", NetworkConstant.BIT_TOKEN);

                conn.setRequestProperty("BIT-UID", NetworkConstant.BIT_UID);

                conn.setRequestProperty("COMPANY-ID", NetworkConstant.BIT_CID);


                conn.setRequestProperty("Content-type", "application/json");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestMethod("GET");
                Log.i("httprequest", conn.getRequestMethod());
                // This call sends the request and blocks until the status line arrives.
                int code = conn.getResponseCode();
                if (code == 200) { //响应码等于200
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();//内存流 把数据写到内存中
                    if (is != null) {
                        int temp = 0;
                        byte[] bs = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((temp = is.read(bs)) != -1) {
                            bao.write(bs, 0, temp);//写入内存流
                        }
                        byte[] image = bao.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(bao.toByteArray(), 0, bao.toByteArray().length);
                        is.close();
                        bao.close();
                    }
                    // On a non-200 response this is skipped, so the uuid from this fetch stays
                    // null.
                    newUuid = conn.getHeaderField("messageCodeUuid");
                } else {
                    ToastUtils.show(conn.getResponseMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The lambda needs an effectively final copy; a null here clears the image view.
            Bitmap finalBitmap = bitmap;
            String finalUuid = newUuid;
            // Views may only be changed on the UI thread, so the bitmap is handed over through the
            // view's handler.
            post(() -> {
                if (id != fetchId) {
                    return;
                }
                uuid = finalUuid;
                binding.imageVerify.setImageBitmap(finalBitmap);
            });
        }).start();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_image_verify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // getVerify and showHint use binding, so they need this to have run first.
        binding = PopupImageVerifyBinding.bind(getPopupImplView());
        binding.buttonClose.setOnClickListener(v -> {
            dismiss();
        });
        binding.buttonRefresh.setOnClickListener(v -> {
            getVerify();
        });
        binding.buttonConfirm.setOnClickListener(v -> {
            String verify = binding.inputCode.getText().toString();
            // Blank input only reveals the hint; otherwise the callback gets the current uuid,
            // which is null if no fetch has succeeded yet.
            if (!TextUtils.isEmpty(verify)) {
                onVerifyFinish.onFinish(uuid,verify);
            }else {
                showHint();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Clears the previous answer so each showing starts with a new captcha and empty input.
        binding.inputCode.setText("");
        getVerify();
    }


    public interface OnVerifyFinish{
        void onFinish(String uuid,String verifyCode);
    }

    public void showHint() {
        // Nothing in this class hides the hint again once it is shown.
        binding.textHint.setVisibility(View.VISIBLE);
    }

}
