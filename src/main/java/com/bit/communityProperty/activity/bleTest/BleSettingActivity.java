/*
 * Builds a configuration frame for a Bluetooth door device from seven two-character fields, str1
 * to str7. Four seek bars set str1, str2, str3 and str5, one toggle sets str4, and two radio
 * groups set str6 and str7. Each seek bar also slides a floating label to follow its thumb.
 * Pressing commit joins the fields into a hex frame with a checksum. It returns the frame under
 * "hexData" with result code 201, which BleTestActivity shows and later sends. The field defaults
 * equal the values produced at the starting slider positions, so the frame is valid even if
 * nothing is touched.
 */
package com.bit.communityProperty.activity.bleTest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bit.communityProperty.R;
import com.bit.communityProperty.databinding.ActivityBleSettingBinding;
import com.bit.communityProperty.utils.HexUtil;
import com.bit.lib.util.BitLogUtil;

public class BleSettingActivity extends Activity {
    private ActivityBleSettingBinding mBinding;
    /**
     * Labels added by code above each seek bar; their left edge is moved to track the thumb.
     */
    private TextView text, iosText, cardText, cameraText;
    private ViewGroup.LayoutParams layoutParams, layoutParamsIos, layoutParamsCard, layoutParamsCamera;
    private int screenWidth;//屏幕
    /**
     * Pixels the three RSSI labels move per unit of progress; set in init from the screen width.
     */
    private float moveStep = 0;//滑动步伐
    private float cameraStep = 0;//摄像头滑动步伐
    private int totalValue;//滑动总共刻度
    /**
     * str1, str2, str3 and str5 hold two hex digits each, str4 holds "00" or "01", and str6 and
     * str7 hold two-bit binary codes for the light and focus modes.
     */
    private String str1 = "10", str2 = "10", str3 = "10", str4 = "00", str5 = "00", str6 = "01", str7 = "00";
    private int cameraValue;//摄像头滑动总共刻度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ble_setting);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        text = new TextView(this);
        text.setBackgroundColor(Color.rgb(245, 245, 245));
        text.setTextColor(Color.rgb(0, 161, 229));
        text.setTextSize(14f);
        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
        mBinding.clAndroid.addView(text, layoutParams);
        // Places the label at y 20 to 80 from the left edge; the seek bar listeners later change
        // only its left coordinate.
        text.layout(0, 20, screenWidth - 10, 80);

        iosText = new TextView(this);
        iosText.setBackgroundColor(Color.rgb(245, 245, 245));
        iosText.setTextColor(Color.rgb(0, 161, 229));
        iosText.setTextSize(14f);
        layoutParamsIos = new ViewGroup.LayoutParams(screenWidth, 50);
        mBinding.clIos.addView(iosText, layoutParamsIos);
        iosText.layout(0, 20, screenWidth - 10, 80);

        cardText = new TextView(this);
        cardText.setBackgroundColor(Color.rgb(245, 245, 245));
        cardText.setTextColor(Color.rgb(0, 161, 229));
        cardText.setTextSize(14f);
        layoutParamsCard = new ViewGroup.LayoutParams(screenWidth, 50);
        mBinding.clCard.addView(cardText, layoutParamsCard);
        cardText.layout(0, 20, screenWidth - 10, 80);

        cameraText = new TextView(this);
        cameraText.setBackgroundColor(Color.rgb(245, 245, 245));
        cameraText.setTextColor(Color.rgb(0, 161, 229));
        cameraText.setTextSize(14f);
        layoutParamsCamera = new ViewGroup.LayoutParams(screenWidth, 50);
        mBinding.clCamera.addView(cameraText, layoutParamsCamera);
        cameraText.layout(0, 20, screenWidth - 10, 80);

        mBinding.seekbarAndroid.setOnSeekBarChangeListener(new OnSeekBarChangeListener());

        mBinding.seekbarIos.setOnSeekBarChangeListener(new IosSeekBarChangeListener());
        mBinding.seekbarCard.setOnSeekBarChangeListener(new CardSeekBarChangeListener());
        mBinding.seekbarCamera.setOnSeekBarChangeListener(new CameraSeekBarChangeListener());


        mBinding.tbBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked gives "00" and unchecked gives "01"; BleTestActivity reads "00" in
                    // this slot as high sensitivity.
                    str4 = "00";
                } else str4 = "01";
                BitLogUtil.e("str4", str4);
            }
        });

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Ten hex characters, because each of the five fields is always two characters.
                String str = str1 + str2 + str3 + str4 + str5;
                // Packs the light and focus modes into an eight-character bit string; for example,
                // the defaults str6 "01" and str7 "00" give "00010000".
                String binary = HexUtil.binary2HexString("00" + str6 + str7 + "00");
                String str0 = "2A" + str + binary;
                // The checksum covers everything from "2A" to the packed bits, but not the "4B54"
                // prefix added after it.
                String checkSum = HexUtil.getCheckSUMByte(str0).toUpperCase();
                str0 = "4B54" + str0 + checkSum + "FE";
                intent.putExtra("hexData", str0);
                setResult(201, intent);
                finish();
            }
        });

        mBinding.rgFocus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    str7 = "00";
                } else if (checkedId == R.id.rb2) {
                    str7 = "01";
                } else if (checkedId == R.id.rb3) {
                    str7 = "10";
                }
            }
        });
        mBinding.rgLight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb4) {
                    str6 = "00";
                } else if (checkedId == R.id.rb5) {
                    str6 = "01";
                } else if (checkedId == R.id.rb6) {
                    str6 = "10";
                }
            }
        });


        init();
    }

    /**
     * Sets the starting labels (16, 16, 16 and 0), the slider ranges, and the pixel step per unit
     * of progress.
     */
    private void init() {
        text.setText(String.valueOf(16));
        iosText.setText(String.valueOf(16));
        cardText.setText(String.valueOf(16));
        cameraText.setText(String.valueOf(0));
        // 允许使用
        mBinding.seekbarAndroid.setEnabled(true);
        // 设置最大值
        mBinding.seekbarAndroid.setMax(Math.abs(101));
        // 设置当前值
        mBinding.seekbarAndroid.setProgress(0);

        mBinding.seekbarIos.setEnabled(true);
        mBinding.seekbarIos.setMax(Math.abs(101));
        mBinding.seekbarIos.setProgress(0);
        mBinding.seekbarCard.setEnabled(true);
        mBinding.seekbarCard.setMax(Math.abs(101));
        mBinding.seekbarCard.setProgress(0);
        mBinding.seekbarCamera.setEnabled(true);
        mBinding.seekbarCamera.setMax(Math.abs(255));
        mBinding.seekbarCamera.setProgress(0);
        totalValue = 85;
        cameraValue = 255;
        // For example, on a 1080 px wide screen, moveStep = 1080 / 85 * 0.8 ≈ 10.16, so the label
        // sits about 1026 px from the left at progress 101; cameraStep = 1080 / 255 * 0.8 ≈ 3.39.
        moveStep = (float) ((float) screenWidth / totalValue * 0.8);
        cameraStep = (float) ((float) screenWidth / cameraValue * 0.8);
    }

    /**
     * Scales progress from 0 to seekBarValue down to 0 to totalValue with integer division, then
     * adds min. For example, progress 50 gives 85 * 50 / 101 = 42, which returns "58"; progress 0
     * gives "16", and progress 101 gives "101".
     */
    private String check(int progress, int seekBarValue, int min) {
        int curValue = (totalValue * progress) / seekBarValue;
        BitLogUtil.e("check",totalValue+"，"+curValue+"，"+progress);
        return String.valueOf(min + curValue);
    }

    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text.layout((int) (progress * moveStep), 20, screenWidth - 10, 80);
            text.setText(check(progress, 101, 16));
            // Values from 16 to 101 are 0x10 to 0x65 in hex, so the result always has two digits
            // without padding; 58 becomes "3A".
            str1 = Integer.toHexString(Integer.parseInt(check(progress, 101, 16))).toUpperCase();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class IosSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            iosText.layout((int) (progress * moveStep), 20, screenWidth - 10, 80);
            iosText.setText(check(progress, 101, 16));
            str2 = Integer.toHexString(Integer.parseInt(check(progress, 101, 16))).toUpperCase();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class CardSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            cardText.layout((int) (progress * moveStep), 20, screenWidth - 10, 80);
            cardText.setText(check(progress, 101, 16));
            str3 = Integer.toHexString(Integer.parseInt(check(progress, 101, 16))).toUpperCase();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class CameraSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            cameraText.layout((int) (progress * cameraStep), 20, screenWidth - 10, 80);
            cameraText.setText(String.valueOf(progress));
            // Camera progress runs from 0 to 255 and maps straight to one byte; values below 16
            // give a single digit, so progress 10 becomes "0A".
            str5 = Integer.toHexString(progress).toUpperCase();
            if (str5.length() == 1) {
                str5 = "0" + str5;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
