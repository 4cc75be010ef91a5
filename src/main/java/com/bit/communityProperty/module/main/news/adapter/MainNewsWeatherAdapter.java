/*
 * Fills the single header row of a news list with the day's weather: the date, weekday,
 * temperature range, weather type, air quality and the city of the selected community. The row's
 * background and the shadow colour of its text follow the weather type, and an icon is picked the
 * same way. The adapter holds one WeatherInfoBean. Binding reads the date from the clock and the
 * city from BaseApplication, then passes the type string to setWeatherBgAndIcon. The shadow offset
 * is fixed when the adapter is built.
 */
package com.bit.communityProperty.module.main.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fragment.WeatherInfoBean;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseSingleItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.ArrayList;

public class MainNewsWeatherAdapter extends BaseSingleItemAdapter<WeatherInfoBean, QuickViewHolder> {

    /**
     * Used as both the horizontal and vertical shadow offset for all six text views, so the shadow
     * always falls diagonally down and to the right when positive, or up and to the left when
     * negative.
     */
    private float Dp_shadow;

    /**
     * The shadow offset is stored as given, with no unit conversion here. Building the adapter
     * also fills weatherList once.
     */
    public MainNewsWeatherAdapter(float shadow) {
        Dp_shadow = shadow;
        initWeatherData();
    }


    /**
     * Every view type inflates the same header layout, because this adapter shows only one item.
     */
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.include_main_news_head, parent);
    }

    /**
     * The text views are looked up on each bind rather than cached, so one holder can be rebound
     * with a new bean.
     */
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, WeatherInfoBean item) {
        // With no bean the views keep whatever they last showed, including background and icon.
        if (item == null) return;
        TextView tvTemperature = holder.getView(R.id.tv_temperature);
        TextView tvWeather = holder.getView(R.id.tv_weather);
        TextView tvQuality = holder.getView(R.id.tv_quality);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tv_city = holder.getView(R.id.tv_city);
        TextView tvWeek = holder.getView(R.id.tv_week);
        // Date and weekday come from the device clock at bind time, not from the bean, so they can
        // differ from the day the forecast describes.
        tvDate.setText(TimeUtils.getCurrentDate());
        tvWeek.setText(TimeUtils.getCurrentWeek());
        // Low and high are joined by string concatenation, for example a low of 12 and a high of
        // 20 give "12~20°C". A null value would print as "null".
        tvTemperature.setText(item.getLow() + "~" + item.getHigh() + "°C");
        tvWeather.setText(item.getType());

        // The label is followed by the index and the quality text, separated by one space.
        tvQuality.setText("空气质量：" + item.getAqi() + " " + item.getQuality());

        // The city comes from the community currently selected in BaseApplication, not from the
        // bean, so it reflects that selection at bind time.
        String city = BaseApplication.getSelectCommunityInfo().getCity();
        tv_city.setText(city);

        // Styling runs last, so the background, icon and shadows match the type just shown in
        // tvWeather.
        setWeatherBgAndIcon(holder, item.getType());
    }

    /**
     * Each call to initWeatherData appends another twelve entries, so calling it again after
     * construction leaves duplicates.
     */
    ArrayList<String> weatherList = new ArrayList<>();

    /**
     * Adds the fixed weather names in a set order, with "其他" last.
     */
    public void initWeatherData() {
        weatherList.add("晴");
        weatherList.add("多云");

        weatherList.add("雷阵雨");
        weatherList.add("阵雨");
        weatherList.add("雨夹雪");
        weatherList.add("阴");

        weatherList.add("沙尘暴");
        weatherList.add("中雪");
        weatherList.add("霾");
        weatherList.add("雾");

        weatherList.add("浮尘");
        weatherList.add("其他");

    }

    // 根据天气状况改变背景图片
    private void setWeatherBgAndIcon(QuickViewHolder holder, String weatherType) {
        TextView tvTemperature = holder.getView(R.id.tv_temperature);
        RelativeLayout rl_weather_bg = holder.getView(R.id.rl_weather_bg);
        ImageView iv_weather_icon = holder.getView(R.id.iv_weather_icon);
        TextView tvWeather = holder.getView(R.id.tv_weather);
        TextView tvQuality = holder.getView(R.id.tv_quality);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tv_city = holder.getView(R.id.tv_city);
        TextView tvWeek = holder.getView(R.id.tv_week);

        // A null or empty type returns before anything changes, so the background, shadows and
        // icon keep their previous state.
        if (weatherType == null || weatherType.length() == 0) {
            return;
        }
        int textColor;
        // The branches test substrings in order and the first match wins. A compound type such as
        // "晴转多云" contains "晴" and takes the first branch for both background and icon.
        if (weatherType.contains("晴")) {
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_qing);
            textColor = getContext().getResources().getColor(R.color.weather_qing);
        } else if (weatherType.contains("云")) {
            textColor = getContext().getResources().getColor(R.color.weather_duuoyun);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_duoyun);
        } else if (weatherType.contains("阴")) {
            textColor = getContext().getResources().getColor(R.color.weather_yin);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_yin);
        } else if (weatherType.equals("阵雨") || weatherType.contains("小雨") || weatherType.contains("中雨")) {
            textColor = getContext().getResources().getColor(R.color.weather_zhengyu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_zhenyu);
        } else if (weatherType.contains("大雨")) {
            textColor = getContext().getResources().getColor(R.color.weather_zhengyu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_zhenyu);
        } else if (weatherType.contains("雷阵雨") || weatherType.contains("雷阵雨伴有冰雹")) {
            textColor = getContext().getResources().getColor(R.color.weather_leizhengyu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_leizhenyu);
        } else if (weatherType.contains("暴雨") || weatherType.contains("大暴雨")) {
            textColor = getContext().getResources().getColor(R.color.weather_leizhengyu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_leizhenyu);
        } else if (weatherType.contains("特大暴雨")) {
            textColor = getContext().getResources().getColor(R.color.weather_leizhengyu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_leizhenyu);
        } else if (weatherType.contains("雨夹雪")) {
            textColor = getContext().getResources().getColor(R.color.weather_yujiaxue);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_yujiaxue);
        } else if (weatherType.contains("冻雨")) {
            textColor = getContext().getResources().getColor(R.color.weather_yujiaxue);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_yujiaxue);
        } else if (weatherType.contains("雪")) {
            textColor = getContext().getResources().getColor(R.color.weather_zhongxue);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_zhongxue);
        } else if (weatherType.contains("浮尘") || weatherType.contains("扬沙")) {
            textColor = getContext().getResources().getColor(R.color.weather_fuchen);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_fuchen);
        } else if (weatherType.contains("沙尘暴")) {
            textColor = getContext().getResources().getColor(R.color.weather_shachenbao);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_shachenbao);
        } else if (weatherType.contains("霾")) {
            textColor = getContext().getResources().getColor(R.color.weather_mai);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_mai);
        } else if (weatherType.contains("雾")) {
            textColor = getContext().getResources().getColor(R.color.weather_wu);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_wu);
        } else {
            textColor = getContext().getResources().getColor(R.color.weather_default);
            rl_weather_bg.setBackgroundResource(R.mipmap.icon_bg_default);
        }

        // Every text view gets a 2-pixel blur radius in the colour chosen above, so the text
        // colour follows the same substring match as the background.
        tvTemperature.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);
        tvWeather.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);
        tvQuality.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);
        tvDate.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);
        tv_city.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);
        tvWeek.setShadowLayer(2f, Dp_shadow, Dp_shadow, textColor);

        // This second chain is separate from the background chain and finer-grained, so a type can
        // get a specific icon while sharing a background, for example "小雨" and "中雨".
        if (weatherType.contains("晴")) { // 晴
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_qing);
        } else if (weatherType.contains("多云")) { // 多云
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_duoyun);
        } else if (weatherType.contains("云")) { // 云
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_yun);
        } else if (weatherType.contains("阴")) { // 阴
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_yin);
        } else if (weatherType.contains("阵雨") && !weatherType.contains("雷阵雨")) { // 阵雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_zhenyu);
        } else if (weatherType.contains("小雨")) { // 小雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_xiaoyu);
        } else if (weatherType.contains("中雨")) { // 中雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_zhongyu);
        } else if (weatherType.contains("大雨")) { // 大雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_dayu);
        } else if (weatherType.contains("雷阵雨") && !weatherType.contains("雷阵雨伴有冰雹")) { // 雷阵雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_leizhenyu);
        } else if (weatherType.contains("雷阵雨伴有冰雹")) { // 雷阵雨伴有冰雹
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_leizhengyuyoubinbao);
        } else if (weatherType.contains("大暴雨")) { // 大暴雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_dabaoyu);
        } else if (weatherType.contains("暴雨")) { // 暴雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_baoyu);
        } else if (weatherType.contains("雨夹雪")) { // 雨夹雪
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_yujiaxue);
        } else if (weatherType.contains("冻雨")) { // 冻雨
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_yujiaxue);
        } else if (weatherType.contains("小雪")) { // 小雪
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_xiaoxue);
        } else if (weatherType.contains("中雪")) { // 中雪
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_zhongxue);
        } else if (weatherType.contains("大雪")) { // 大雪
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_daxue);
        } else if (weatherType.contains("暴雪")) { // 暴雪
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_baoxue);
        } else if (weatherType.contains("浮尘")) { // 浮尘
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_fuchen);
        } else if (weatherType.contains("扬沙")) { // 扬沙
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_yangchen);
        } else if (weatherType.contains("沙尘暴")) { // 沙尘暴
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_shachenbao);
        } else if (weatherType.contains("霾")) { // 霾
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_mai);
        } else if (weatherType.contains("雾")) { // 雾
            iv_weather_icon.setImageResource(R.mipmap.icon_weather_wu);
        } else {
            // 区分早上和晚上
            final int curHour = Integer.parseInt(TimeUtils.getCurrentHour());
            // Types that match nothing pick the icon from the hour. Hours 8 through 20 inclusive
            // use the same icon as "晴", and any other hour, such as 21 or 7, uses
            // icon_weather_yejian. Integer.parseInt needs getCurrentHour to return plain digits.
            if (curHour >= 8 && curHour <= 20) {
                iv_weather_icon.setImageResource(R.mipmap.icon_weather_qing);
            } else {
                iv_weather_icon.setImageResource(R.mipmap.icon_weather_yejian);
            }
        }


    }
}
