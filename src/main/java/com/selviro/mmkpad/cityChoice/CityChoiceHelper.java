/*
 * Loads province, city and area names from the province.json asset into three index-aligned lists
 * and shows a two-level province and city picker over them. initJsonData reads the asset with
 * GetJsonDataUtil, turns it into JsonBean objects with parseData and fills the lists. showPicker
 * reloads the data on the calling thread, turns a default "province-city" string into start
 * positions, then builds and shows the picker. The single shared instance keeps the lists and the
 * callback, and a pick made while no callback is set is not reported.
 */
package com.selviro.mmkpad.cityChoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.selviro.mmkpad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityChoiceHelper {
    /**
     * Created once when the class loads; getInstance returns it, and the private constructor
     * allows no other instance.
     */
    private static final CityChoiceHelper ourInstance = new CityChoiceHelper();
    /**
     * The lists line up by index: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    private CityPickCallback cityPickCallback;

    public static CityChoiceHelper getInstance() {
        return ourInstance;
    }

    private CityChoiceHelper() {
    }


    /**
     * Returns at once; the parse runs on a new thread and writes the same lists that showPicker
     * reads.
     */
    public void initData(final Context context) {//该方法控制数据的初始化
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData(context);
            }
        });
        thread.start();
    }

    void initJsonData(Context context) {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(context, "province.json");//获取assets目录下的json文件数据

        //添加省份数据
        options1Items = parseData(JsonData);

        // City c of province i puts its name at CityList index c and a copy of its areas at
        // Province_AreaList index c, so both lists stay aligned.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份数据
            ArrayList<String> CityList = new ArrayList<>();                                                //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();                            //该省的所有地区列表（第三极）
            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市

                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();
                City_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);

            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /*
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Any exception, such as text that is not a JSON array, is printed, and the beans parsed
     * before it are returned, so bad input yields a shorter or empty list.
     */
    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    public void showPicker(Context context,String defaultCity) {
        //重新加载数据
        initJsonData(context);

        int proIndex = 0;
        int cityIndex = 0;
        // Without a hyphen, both start positions stay 0. split drops trailing empty parts, so "A-"
        // gives one part and sets only the province, while "A-B" also looks up city B inside
        // province A.
        if (defaultCity != null&&!TextUtils.isEmpty(defaultCity) && defaultCity.contains("-") ) {
            String[] defaultLocals=defaultCity.split("-");
            if(defaultLocals.length>1) {
                proIndex=getProvinceIndex(defaultLocals[0]);
                cityIndex=getCityIndex(proIndex,defaultLocals[1]);
            }else if(defaultLocals.length==1){
                proIndex = getProvinceIndex(defaultLocals[0]);
            }
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx2 = "";
                String tx3 = "";
                // Each level's text stays empty when its list is empty, and the callback receives
                // only the province and city texts.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(options2);
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx3 = options3Items.get(options1).get(options2).get(options3);
                }

                if(cityPickCallback!=null) cityPickCallback.onPick(tx, tx2);
            }
        })

                .setTitleText(context.getResources().getString(R.string.city_choice))
                .setDividerColor(context.getResources().getColor(R.color.box_border_color))
                .setSubCalSize(14)
                .setTextColorCenter(0xFF000000)  //设置选中项文字颜色
                .setContentTextSize(18)
                .setCancelColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setTitleColor(0xFFFFFFFF)
                .setTitleBgColor(context.getResources().getColor(R.color.title_color))
                .setTitleSize(16)
                .setSelectOptions(proIndex, cityIndex) //设置默认选中项
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    public void setCityPickCallback(CityPickCallback cityPickCallback) {
        this.cityPickCallback = cityPickCallback;
    }

    public interface CityPickCallback {
         void onPick(String province, String city);
    }

    /**
     * Matches the name ignoring case and returns the first hit, or 0 when nothing matches, so an
     * unknown name selects the first province.
     */
    int getProvinceIndex(String province){
        int size = options1Items.size();
        for (int i = 0; i < size; i++) {
            if(options1Items.get(i).getName().equalsIgnoreCase(province)){
                return  i;
            }
        }
        return 0;
    }
    /**
     * options2Items must have an entry at proIndex; the first city that matches ignoring case
     * wins, and no match gives 0.
     */
    int getCityIndex(int proIndex,String city){
        List<String> ct=options2Items.get(proIndex);
        int size = ct.size();
        for (int i = 0; i < size; i++) {
            if(ct.get(i).equalsIgnoreCase(city))
                return  i;
        }
        return 0;
    }
}
