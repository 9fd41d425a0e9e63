/*
 * Data model for one province of the city picker, holding its name and its cities, each city with
 * its list of area names; getPickerViewText() hands the picker library the province name to
 * display.
 */
package com.selviro.mmkpad.cityChoice;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 中的一个省：[{"name":"省","city":[{"name":"市","area":["区",…]}]}]
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
