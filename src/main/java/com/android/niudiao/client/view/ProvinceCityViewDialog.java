/*
 * Builds a two-wheel province and city picker from a ProvinceResult: the province wheel lists
 * result.province, and selectProvince refills the city wheel with each city whose pid equals that
 * province's id. The constructor opens both wheels on the given names. After that, each province
 * change reruns selectProvince with no city name, so the first city is taken. whichValue and
 * whichCityValue are kept current by those listeners and read by the caller's listener on confirm;
 * confirm with no pick just dismisses.
 */
package com.android.niudiao.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.ProvinceResult;
import com.android.niudiao.client.bean.ProvinceCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels, province and its cities (a city's pid is its province's id), opened on the names
 * given. whichValue and whichCityValue hold the pick; confirm (id sure) goes to the caller's
 * listener once there is a pick. The caller places the window.
 */
public class ProvinceCityViewDialog extends Dialog {

    public ProvinceCity whichValue;
    public ProvinceCity whichCityValue;

    /**
     * The lists start empty rather than null, so a null result or null lists still leave the loops
     * and isEmpty checks working.
     */
    private List<ProvinceCity> mProvinces = new ArrayList<>();
    private List<ProvinceCity> mAllCities = new ArrayList<>();
    /**
     * Cities of the province now on the wheel, indexed the same way as the city wheel's values.
     */
    private List<ProvinceCity> mCities = new ArrayList<>();
    private NumberPicker mCityPicker;

    public ProvinceCityViewDialog(Context context, ProvinceResult result, String province, String city,
                                  final View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loop_view);
        if (result != null) {
            if (result.province != null) mProvinces = result.province;
            if (result.city != null) mAllCities = result.city;
        }
        NumberPicker provincePicker = (NumberPicker) findViewById(R.id.picker_first);
        mCityPicker = (NumberPicker) findViewById(R.id.picker_second);
        mCityPicker.setVisibility(View.VISIBLE);
        if (!mProvinces.isEmpty()) {
            int index = 0;
            // There is no break, so when names repeat the last match wins; with no match the wheel
            // opens on index 0.
            for (int i = 0; i < mProvinces.size(); i++) {
                if (mProvinces.get(i).name != null && mProvinces.get(i).name.equals(province)) {
                    index = i;
                }
            }
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(mProvinces.size() - 1);
            provincePicker.setDisplayedValues(names(mProvinces));
            provincePicker.setWrapSelectorWheel(false);
            provincePicker.setValue(index);
            // Passing the wanted city name lets the city wheel open on it. For example, a city
            // name matching the province's third city gives cityIndex 2.
            selectProvince(index, city);
        }
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectProvince(newVal, null);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                whichCityValue = mCities.get(newVal);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both stay null only when there were no provinces, since selectProvince always
                // sets them; then confirm just closes. Otherwise the dialog stays open unless the
                // caller's listener closes it.
                if (whichValue == null || whichCityValue == null) {
                    dismiss();
                } else {
                    listener.onClick(v);
                }
            }
        });
        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the city wheel for the province at index and picks the city named city, else the
     * first. A province without cities offers itself as its city.
     */
    private void selectProvince(int index, String city) {
        whichValue = mProvinces.get(index);
        mCities = new ArrayList<>();
        for (ProvinceCity c : mAllCities) {
            if (whichValue.id != null && whichValue.id.equals(c.pid)) {
                mCities.add(c);
            }
        }
        // Adding the province itself keeps the city wheel's max from becoming -1 and means
        // whichCityValue is never left null.
        if (mCities.isEmpty()) {
            mCities.add(whichValue);
        }
        int cityIndex = 0;
        for (int i = 0; i < mCities.size(); i++) {
            if (mCities.get(i).name != null && mCities.get(i).name.equals(city)) {
                cityIndex = i;
            }
        }
        // Clearing the labels first means the old names array, which may be shorter, is never
        // checked against the new range while min and max change.
        mCityPicker.setDisplayedValues(null);
        mCityPicker.setMinValue(0);
        mCityPicker.setMaxValue(mCities.size() - 1);
        mCityPicker.setDisplayedValues(names(mCities));
        mCityPicker.setWrapSelectorWheel(false);
        mCityPicker.setValue(cityIndex);
        // This is set directly because setValue does not fire the change listener.
        whichCityValue = mCities.get(cityIndex);
    }

    /**
     * Labels follow list order, so wheel index i shows list.get(i).name.
     */
    private static String[] names(List<ProvinceCity> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }
}
