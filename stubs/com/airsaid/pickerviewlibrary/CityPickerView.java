/* Stand-in for the PickerView library's CityPickerView (com.airsaid pickerview 1.0.x, not served by any registry):
   linked province, city and area wheels over a small built-in list; submit gives the three names. */
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView extends BasePickerView {

    /** "province=city:area,area;city:area,..." per province. */
    private static final String[] REGIONS = {
            "北京市=北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市=上海市:黄浦区,徐汇区,静安区,浦东新区",
            "广东省=广州市:越秀区,海珠区,天河区;深圳市:福田区,罗湖区,南山区",
            "浙江省=杭州市:上城区,西湖区,滨江区;宁波市:海曙区,江北区,鄞州区",
            "四川省=成都市:锦江区,青羊区,武侯区;绵阳市:涪城区,游仙区",
    };

    private final List<String> mProvinces = new ArrayList<>();
    private final List<List<String>> mCities = new ArrayList<>();
    private final List<List<List<String>>> mAreas = new ArrayList<>();
    private final NumberPicker mProvinceWheel, mCityWheel, mAreaWheel;
    private OnSimpleCitySelectListener mListener;

    public CityPickerView(Context context) {
        super(context);
        for (String region : REGIONS) {
            String[] parts = region.split("=");
            mProvinces.add(parts[0]);
            List<String> cities = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (String city : parts[1].split(";")) {
                String[] cityParts = city.split(":");
                cities.add(cityParts[0]);
                areas.add(Arrays.asList(cityParts[1].split(",")));
            }
            mCities.add(cities);
            mAreas.add(areas);
        }
        mProvinceWheel = addWheel();
        mCityWheel = addWheel();
        mAreaWheel = addWheel();
        setEntries(mProvinceWheel, mProvinces);
        setEntries(mCityWheel, mCities.get(0));
        setEntries(mAreaWheel, mAreas.get(0).get(0));
        mProvinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setEntries(mCityWheel, mCities.get(newVal));
            setEntries(mAreaWheel, mAreas.get(newVal).get(0));
        });
        mCityWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                setEntries(mAreaWheel, mAreas.get(mProvinceWheel.getValue()).get(newVal)));
    }

    public void setOnCitySelectListener(OnSimpleCitySelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSubmit() {
        int p = mProvinceWheel.getValue(), c = mCityWheel.getValue();
        if (mListener != null) mListener.onCitySelect(mProvinces.get(p), mCities.get(p).get(c), mAreas.get(p).get(c).get(mAreaWheel.getValue()));
    }
}
