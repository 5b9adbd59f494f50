/*
 * Shows a list of provinces, and picking one saves the choice and closes the screen. Picking
 * stores the id and name in SpUtils, posts a CityEvent on the default EventBus and finishes the
 * activity. The rows come from the shared GlobalConstants.initResult. If that lacks provinces it
 * is reloaded from the ACache entry "niudao_init_data", and only when both are empty is initMobile
 * called over the network. A successful network result is written back to the shared field and to
 * the cache, so later openings skip the request.
 */
package com.android.niudiao.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.bean.ProvinceCity;
import com.android.niudiao.client.event.CityEvent;
import com.android.niudiao.client.ui.adapter.ProvinceCityAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.view.RecyclerViewItemClick;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProvinceActivity extends BaseActivity {
    /**
     * Bound in onCreate through the activity's binder, so it is usable after super.onCreate
     * returns.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in onCreate before getProvince runs, because getProvince and its network callback
     * add rows to it.
     */
    ProvinceCityAdapter provinceCityAdapter;


    public static void start(Context context) {
        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_province_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the centre title "选择省份" is given, and no click listeners are passed.
        setTabBar("", null, "选择省份", "", null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        provinceCityAdapter = new ProvinceCityAdapter(this);
        recyclerView.setAdapter(provinceCityAdapter);
        // Each row passes its ProvinceCity as an Object, so the cast assumes the adapter only ever
        // holds ProvinceCity items.
        provinceCityAdapter.setOnItemClick(new RecyclerViewItemClick() {
            @Override
            public void itemClick(Object o) {
                ProvinceCity city = (ProvinceCity) o;
                // Both keys are overwritten on every pick, so only the last chosen province is
                // kept.
                SpUtils.putString("niudao_auth_fish_area_province_id", city.id);
                SpUtils.putString("niudao_auth_fish_area_province", city.name);
                EventBus.getDefault().post(new CityEvent(city));
                finishActivity();
            }
        });
        // Runs last because it fills the adapter set up above.
        getProvince();
    }

    private void getProvince() {
        // Checking province as well as the object reloads from disk when an InitResult is present
        // but carries no province list.
        if (GlobalConstants.initResult == null || GlobalConstants.initResult.province == null) {
            GlobalConstants.initResult = (InitResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_init_data");
        }

        if (GlobalConstants.initResult != null && GlobalConstants.initResult.province != null) {
            // The "全国" row with id "0" is added ahead of the real provinces, so a nationwide
            // choice is always first.
            ProvinceCity city = new ProvinceCity();
            city.id = "0";
            city.name = "全国";
            provinceCityAdapter.add(city);
            provinceCityAdapter.addData(GlobalConstants.initResult.province);
        } else {
            // Dismissed in onNext and in onError, so on error the dialog closes and the list stays
            // empty.
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().initMobile(new Observer<InitResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(InitResult value) {
                    DialogHelper.dismissLoadingDialog();
                    // A status of 0 is taken as success; any other status, or a null value, only
                    // shows a toast.
                    if (value != null && value.status == 0) {
                        GlobalConstants.initResult = value;
                        // Caching here means the next call to getProvince finds the data in the
                        // disk-cache branch.
                        ACache.get(MainApplication.getInstance()).put("niudao_init_data", value);
                        ProvinceCity city = new ProvinceCity();
                        city.id = "0";
                        city.name = "全国";
                        provinceCityAdapter.add(city);
                        provinceCityAdapter.addData(GlobalConstants.initResult.province);
                    } else {
                        ShowUtils.toast("获取数据失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast("获取数据失败");

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
