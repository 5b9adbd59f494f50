/*
 * Binds one fishing-area entry of a FirstPageItem2 to a recycled list row. On the row at layout
 * position 0 it also fills a weather and location header from the WeatherBean passed in at
 * construction. Both constructors call initViews, which caches the child views once. setData then
 * fills the card, rebinds the click listeners on every reuse, and calls drawHeader only for
 * position 0. Visibility is set on both branches of each check, so a reused holder does not keep
 * the previous item's state.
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
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.bean.WeatherBean;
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

public class FishAreaViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public ImageView mCover;
    public RatingBar mRatingBar;

    public TextView mDegree;
    public TextView mTvAddress;
    public TextView mTvDist;
    public TextView mTvFee;
    public ImageView renzheng;
    public ImageView pingji;

    public TextView mDegreeNext;
    public TextView mDegreeAfter;

    public TextView mName;
    public TextView mCmtCount;

    public View mHeaderLayout;
    public ImageView mWeatherImg;
    public TextView mWeather;
    public TextView mDay;

    public ImageView mWeatherImgNext;
    public TextView mWeatherNext;
    public TextView mDayNext;

    public ImageView mWeatherImgAfter;
    public TextView mWeatherAfter;
    public TextView mDayAfter;

    public TextView mCity;
    public LinearLayout mLocation;
    public ImageView mMineSend;
    public View contentView;
    public View b_layout;


    /**
     * Optional callback. It stays null when the two-argument constructor is used, and the card
     * click handler checks for null before calling it.
     */
    private RecyclerViewItemClick itemClick;
    /**
     * Shared forecast data; when it is null, the header stays hidden on every row.
     */
    private WeatherBean weatherBean;
    /**
     * Taken from the item view in initViews and used by every click handler to start screens.
     */
    private Context context;

    public FishAreaViewHolder2(View itemView, RecyclerViewItemClick itemClick, WeatherBean weatherBean) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
        this.weatherBean = weatherBean;
    }

    /**
     * Builds a holder without an item-click callback, so a card click only launches the web
     * screen.
     */
    public FishAreaViewHolder2(View itemView, WeatherBean weatherBean) {
        super(itemView);
        this.weatherBean = weatherBean;
        initViews(itemView);
    }

    /**
     * Must run before setData: it sets context and caches each child view, so binding does no view
     * lookups.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();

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
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        if (item == null) {
            return;
        }
        // A missing fisharea or an empty id hides the card body, but the header logic below still
        // runs, so position 0 can show weather with no card under it.
        if (item.fisharea == null || TextUtils.isEmpty(item.fisharea.id)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            //显示大图样式
            if (item.fisharea.imgs != null && item.fisharea.imgs.size() > 0 && item.fisharea.imgs.get(0) != null) {
                ImgLoader.getInstance().showImg(item.fisharea.imgs.get(0).imgurl, mCover);
            } else {
                ImgLoader.getInstance().showImg("", mCover);
            }

            mName.setText(item.fisharea.title);
            mRatingBar.setVisibility(View.GONE);
            mTvFee.setText(item.fisharea.fee);
            // Province and city are joined with no separator, e.g. "A" + "B" gives "AB".
            mTvAddress.setText(item.fisharea.province + item.fisharea.city);
            mTvDist.setText(item.fisharea.dist);
            // An empty comment count clears the text. Otherwise the count fills the
            // anglers'-comments template, e.g. "12" becomes 钓友12条评论.
            if (!TextUtils.isEmpty(item.fisharea.cmtcount)) {
                mCmtCount.setText(String.format("钓友%s条评论", (TextUtils.isEmpty(item.fisharea.cmtcount) ? "0" : item.fisharea.cmtcount)));
            } else {
                mCmtCount.setText("");
            }


            // Rebound on every bind because the holder is recycled. The closure captures this
            // call's item, so a click opens that item's url and title with the code 6, then
            // reports the item to the optional callback.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(context, item.fisharea.url, item.fisharea.title, item.fisharea.title, 6);
                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }
                }
            });


            // verified drives both badges. Only 1 shows the renzheng icon. Values 1, 2, 3 and 5
            // pick a pingji drawable, 4 uses icon_xingji, and any other value hides pingji. pingji
            // is made visible first, so the default case is the only one that hides it.
            renzheng.setVisibility(item.fisharea.verified == 1 ? View.VISIBLE : View.GONE);
            pingji.setVisibility(View.VISIBLE);
            switch (item.fisharea.verified) {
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


        }


        // Only the row at layout position 0 carries the header. Other positions hide it, so a
        // recycled holder that was once first does not keep showing it.
        if (getLayoutPosition() == 0 && weatherBean != null) {
            mHeaderLayout.setVisibility(View.VISIBLE);
            b_layout.setVisibility(View.VISIBLE);
            mLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProvinceActivity.start(context);
                }
            });
            mMineSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty user id sends the tap to phone login, otherwise to the send screen.
                    // Both casts require the item view's context to be an Activity.
                    if (TextUtils.isEmpty(GlobalConstants.userid)) {
                        PhoneLoginActivity.start((Activity) context);
                    } else {
                        SendFishAreaActivity.start((Activity) context);
                    }
                }
            });
            drawHeader(item);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
            b_layout.setVisibility(View.GONE);
        }
    }

    public ImageView c_weather_img;
    public TextView c_weather;
    public TextView c_fengli;
    public TextView c_degree;

    /**
     * Reads today, tomorrow and after_tomorrow from weatherBean, so all three must be non-null.
     * Temperatures are shown as "high/low°C", e.g. high 28 and low 19 give 28/19°C.
     */
    private void drawHeader(FirstPageItem2 item2) {
        //实况天气+风级+体感温度
        WeatherUtils.updateWeatherImage(c_weather_img, weatherBean.today.type);
        c_weather.setText(weatherBean.today.type);
        c_fengli.setText(weatherBean.today.fengxiang + " " + weatherBean.today.fengli);
        c_degree.setText(weatherBean.today.wendu + "°C");
        //今天
        mDegree.setText(weatherBean.today.high + "/" + weatherBean.today.low + "°C");
        mWeather.setText(weatherBean.today.type);
        WeatherUtils.updateWeatherImage(mWeatherImg, weatherBean.today.type);
        mDay.setText("今天");
        //明天
        mDegreeNext.setText(weatherBean.tomorrow.high + "/" + weatherBean.tomorrow.low + "°C");
        mWeatherNext.setText(weatherBean.tomorrow.type);
        WeatherUtils.updateWeatherImage(mWeatherImgNext, weatherBean.tomorrow.type);
        //后天
        mDegreeAfter.setText(weatherBean.after_tomorrow.high + "/" + weatherBean.after_tomorrow.low + "°C");
        mWeatherAfter.setText(weatherBean.after_tomorrow.type);
        WeatherUtils.updateWeatherImage(mWeatherImgAfter, weatherBean.after_tomorrow.type);

        // The calendar advances one day per label. If today is Monday, mDayNext gets Tuesday's
        // short weekday name and mDayAfter gets Wednesday's. The first format uses the default
        // locale and the second uses Locale.CHINESE.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DATE, 1);
        mDayNext.setText(new SimpleDateFormat("E").format(calendar.getTime()));
        calendar.add(Calendar.DATE, 1);
        mDayAfter.setText(new SimpleDateFormat("E", Locale.CHINESE).format(calendar.getTime()));

        // The saved province falls back to 全国 (nationwide) when unset, and a stored 全部 (all) is
        // also shown as 全国.
        String city = SpUtils.getString("niudao_auth_fish_area_province", "全国");
        mCity.setText("全部".equals(city) ? "全国" : city);

    }
}
