/*
 * Displays one fishing-area entry from the home list. The entry shows a cover image, name, fee,
 * address, distance, comment count and certification badges. Only the holder at layout position 0
 * also shows a weather header with the city and two action buttons. `setData` reads the current
 * `WeatherBean` from the `HomeAdapter` on each bind and fills or hides the content block. When the
 * header applies, it wires the location and publish buttons and calls `drawHeader`, which fills
 * today's weather and the next two days. `drawHeader` computes the weekday names from the current
 * date.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.WeatherBean;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.ProvinceActivity;
import com.android.niudiao.client.ui.activity.SendFishAreaActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.util.WeatherUtils;
import com.android.niudiao.client.view.RecyclerViewItemClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FishAreaViewHolder extends BaseViewHolder<FirstPageItem> {
    public ImageView mCover;
    public View contentView;
    public TextView mName;
    public TextView mTvAddress;
    public TextView mTvFee;
    public RatingBar mRatingBar;
    public TextView mTvDist;
    public TextView mCmtCount;
    /**
     * Replaced on every `setData` from the adapter, so the constructor's value only lasts until
     * the first bind.
     */
    private WeatherBean weatherBean;
    /**
     * Null when the two-argument constructor is used, which is why the click handler checks it.
     */
    private RecyclerViewItemClick itemClick;
    private Context context;
    public ImageView c_weather_img;
    public TextView c_weather;
    public TextView c_fengli;
    public TextView c_degree;
    public TextView mDegree;
    public TextView mWeather;
    public ImageView mWeatherImg;
    public TextView mDay;
    public TextView mDegreeNext;
    public TextView mWeatherNext;
    public ImageView mWeatherImgNext;
    public TextView mDayNext;
    public TextView mDegreeAfter;
    public TextView mWeatherAfter;
    public ImageView mWeatherImgAfter;
    public TextView mDayAfter;
    public TextView mCity;
    public LinearLayout mLocation;
    public ImageView mMineSend;
    public View mHeaderLayout;
    public View b_layout;
    public ImageView renzheng;
    public ImageView pingji;

    /**
     * The views are looked up before the callbacks are stored, and `initViews` does not depend on
     * either.
     */
    public FishAreaViewHolder(View view, RecyclerViewItemClick itemClick, WeatherBean weatherBean) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
        this.weatherBean = weatherBean;
    }

    public FishAreaViewHolder(View view, WeatherBean weatherBean) {
        super(view);
        this.weatherBean = weatherBean;
        initViews(view);
    }

    /**
     * Captures the view's context for starting activities later, then looks up every widget the
     * item and header use.
     */
    private void initViews(View view) {
        context = view.getContext();
        contentView = findViewById(R.id.layout_content);
        mCover = (ImageView) findViewById(R.id.cover);
        mName = (TextView) findViewById(R.id.name);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvDist = (TextView) findViewById(R.id.tv_dist);
        mCmtCount = (TextView) findViewById(R.id.comment_count);
        c_weather_img = (ImageView) findViewById(R.id.c_weather_img);
        c_weather = (TextView) findViewById(R.id.c_weather);
        c_fengli = (TextView) findViewById(R.id.c_fengli);
        c_degree = (TextView) findViewById(R.id.c_degree);
        mDegree = (TextView) findViewById(R.id.degree);
        mWeather = (TextView) findViewById(R.id.weather);
        mWeatherImg = (ImageView) findViewById(R.id.weather_img);
        mDay = (TextView) findViewById(R.id.day);
        mDegreeNext = (TextView) findViewById(R.id.degree_next);
        mWeatherNext = (TextView) findViewById(R.id.weather_next);
        mWeatherImgNext = (ImageView) findViewById(R.id.weather_img_next);
        mDayNext = (TextView) findViewById(R.id.day_next);
        mDegreeAfter = (TextView) findViewById(R.id.degree_after);
        mWeatherAfter = (TextView) findViewById(R.id.weather_after);
        mWeatherImgAfter = (ImageView) findViewById(R.id.weather_img_after);
        mDayAfter = (TextView) findViewById(R.id.day_after);
        mCity = (TextView) findViewById(R.id.city);
        mLocation = (LinearLayout) findViewById(R.id.location);
        mMineSend = (ImageView) findViewById(R.id.mineSend);
        mHeaderLayout = findViewById(R.id.head_layout);
        b_layout = findViewById(R.id.b_layout);
        renzheng = (ImageView) findViewById(R.id.renzheng);
        pingji = (ImageView) findViewById(R.id.pingji);
    }


    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        // The cast requires this holder to be bound by a `HomeAdapter`. Any other adapter type
        // throws `ClassCastException`.
        weatherBean = ((HomeAdapter) adapter).getWeatherBean();
        if (item != null) {
            // An item with no fishing area, or one with an empty id, hides the content block. The
            // header below can still appear.
            if (item.fisharea != null && !TextUtils.isEmpty(item.fisharea.id)) {
                contentView.setVisibility(View.VISIBLE);
                // With no images, an empty url is passed so the cover is still reset on a reused
                // holder.
                if (item.fisharea.imgs != null && item.fisharea.imgs.size() > 0) {
                    ImgLoader.getInstance().showImg(item.fisharea.imgs.get(0).imgurl, mCover);
                } else {
                    ImgLoader.getInstance().showImg("", mCover);
                }
                mName.setText(item.fisharea.title);
                mRatingBar.setVisibility(View.GONE);
                mTvFee.setText(item.fisharea.fee);
                mTvAddress.setText(item.fisharea.province + item.fisharea.city);
                mTvDist.setText(item.fisharea.dist);
                // The count line is blank when the count is empty. For example, a count of "12"
                // shows 钓友12条评论.
                if (!TextUtils.isEmpty(item.fisharea.cmtcount)) {
                    mCmtCount.setText(String.format("钓友%s条评论", TextUtils.isEmpty(item.fisharea.cmtcount) ? "0" : item.fisharea.cmtcount));
                } else {
                    mCmtCount.setText("");
                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 条目点击事件
                        WebActivity.start(context, item.fisharea.url, item.fisharea.title, item.fisharea.title, 6);
                        if (itemClick != null) {
                            itemClick.itemClick(item);
                        }
                    }
                });

                // The certification icon appears only for level 1. The rating badge has images for
                // levels 1 to 5, and any other value hides it.
                renzheng.setVisibility(item.fisharea.verified == 1 ? View.VISIBLE : View.GONE);
                pingji.setVisibility(View.VISIBLE);
                switch (item.fisharea.verified){
                    case 1:
                        pingji.setImageResource(R.drawable.icon_pingji_1);
                        break;
                    case 2:
                        pingji.setImageResource(R.drawable.icon_pingji_2);
                        break;
                    case 3:
                        pingji.setImageResource(R.drawable.icon_pingji_3);
                        break;
                    case 4:
                        pingji.setImageResource(R.drawable.icon_xingji);
                        break;
                    case 5:
                        pingji.setImageResource(R.drawable.icon_pingji_5);
                        break;
                    default:
                        pingji.setVisibility(View.GONE);
                        break;
                }
            } else {
                contentView.setVisibility(View.GONE);
            }

            // The header and bottom block are shown only for the first position when weather data
            // exists. Hiding them in every other case also resets holders recycled from position
            // 0.
            if (getLayoutPosition() != 0 || weatherBean == null) {
                mHeaderLayout.setVisibility(View.GONE);
                b_layout.setVisibility(View.GONE);
            } else {
                mHeaderLayout.setVisibility(View.VISIBLE);
                b_layout.setVisibility(View.VISIBLE);
                mLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProvinceActivity.start(context);          // 选择省份
                    }
                });
                mMineSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {             // 我要发布
                        // No user id means not logged in, so the login screen opens instead of the
                        // publish screen. Both calls cast `context` to `Activity`, so the row must
                        // be inflated with an activity context.
                        if (TextUtils.isEmpty(GlobalConstants.userid)) {
                            PhoneLoginActivity.start((Activity) context);
                        } else {
                            SendFishAreaActivity.start((Activity) context);
                        }
                    }
                });
                drawHeader(item);
            }
        }
    }

    /**
     * Requires `weatherBean` and its `today`, `tomorrow` and `after_tomorrow` entries to be
     * non-null. Today's values fill both the large block and the first small column.
     */
    private void drawHeader(FirstPageItem item) {
        // 今天数据
        WeatherUtils.updateWeatherImage(c_weather_img, weatherBean.today.type);
        c_weather.setText(weatherBean.today.type);
        c_fengli.setText(weatherBean.today.fengxiang + " " + weatherBean.today.fengli);
        c_degree.setText(weatherBean.today.wendu + "°C");
        mDegree.setText(weatherBean.today.high + "/" + weatherBean.today.low + "°C");
        mWeather.setText(weatherBean.today.type);
        WeatherUtils.updateWeatherImage(mWeatherImg, weatherBean.today.type);
        mDay.setText("今天");
        // 后两个数据
        mDegreeNext.setText(weatherBean.tomorrow.high + "/" + weatherBean.tomorrow.low + "°C");
        mWeatherNext.setText(weatherBean.tomorrow.type);
        WeatherUtils.updateWeatherImage(mWeatherImgNext, weatherBean.tomorrow.type);

        mDegreeAfter.setText(weatherBean.after_tomorrow.high + "/" + weatherBean.after_tomorrow.low + "°C");
        mWeatherAfter.setText(weatherBean.after_tomorrow.type);
        WeatherUtils.updateWeatherImage(mWeatherImgAfter, weatherBean.after_tomorrow.type);

        // Advancing the calendar by one day, then one more, gives tomorrow's and the day after's
        // weekday names. The `E` pattern formats the abbreviated weekday name in Chinese.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat day_next = new SimpleDateFormat("E", Locale.CHINESE);
        mDayNext.setText(day_next.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat day_after = new SimpleDateFormat("E", Locale.CHINESE);
        mDayAfter.setText(day_after.format(calendar.getTime()));
        // Uses the saved province, defaulting to 全国 when none is stored. A saved value of 全部 is
        // also shown as 全国.
        String city = SpUtils.getString("niudao_auth_fish_area_province", "全国");
        mCity.setText("全部".equals(city) ? "全国" : city);
    }
}
