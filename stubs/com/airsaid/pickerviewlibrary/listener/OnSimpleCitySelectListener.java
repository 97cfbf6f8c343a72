/* Stand-in for the PickerView library's OnSimpleCitySelectListener (com.airsaid pickerview 1.0.x, not served by
   any registry): told the province, city and area chosen in a CityPickerView. */
package com.airsaid.pickerviewlibrary.listener;

public abstract class OnSimpleCitySelectListener {

    public void onCitySelect(String prov, String city, String area) {
    }
}
