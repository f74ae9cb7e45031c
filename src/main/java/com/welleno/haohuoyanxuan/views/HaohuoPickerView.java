/*
 * Wraps an options picker in two flows. One is a single column from a list passed to setData and
 * started with start; the other is a province, city and area picker built from three bundled JSON
 * files. For the second, initData posts MSG_LOAD_DATA to mHandler, which parses the files once on
 * a worker thread; the worker posts MSG_LOAD_SUCCESS back, and the handler then builds the picker
 * through startThree. init must supply the context before either flow, show opens the picker only
 * once isLoaded is set, and onDestroy drops pending messages and references. Both flows report a
 * confirmed choice through onPicked and any other dismissal through onCancel.
 */
package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.norrotec.zzh.kotlin.GetJsonDataUtil;
import com.welleno.haohuoyanxuan.bean.ProvinceDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HaohuoPickerView {
    /**
     * Message codes handled by mHandler; the worker thread sends only MSG_LOAD_SUCCESS.
     */
    public static final int MSG_LOAD_DATA = 0x0001;
    public static final int MSG_LOAD_SUCCESS = 0x0002;
    public static final int MSG_LOAD_FAILED = 0x0003;

    Context context;
    List<String> data;
    /**
     * Parallel lists: data1[i] is the name of province i and data1value[i] its value. data2[i][j]
     * and data3[i][j][k] name cities and areas in the same way, and data2value and data3value hold
     * their values, so picked indexes map straight to values.
     */
    ArrayList<String> data1;
    ArrayList<ArrayList<String>> data2;
    ArrayList<ArrayList<ArrayList<String>>> data3;

    ArrayList<String> data1value;
    ArrayList<ArrayList<String>> data2value;
    ArrayList<ArrayList<ArrayList<String>>> data3value;



    OptionsPickerView pvOptions;
    /**
     * Set by start or startThree once pvOptions exists; show checks it.
     */
    public boolean isLoaded =false ;
    /**
     * Set when the user confirms, so the dismiss listener that follows can tell a confirm from a
     * cancel; reset on every dismissal.
     */
    private boolean isConfirm=false;
    PickerListener pickerListener=null;

    /**
     * Parsing thread; once created it is never cleared, so the JSON is parsed at most once per
     * instance.
     */
    public  Thread mmthread;

    public ArrayList<String> getData1() {
        return data1;
    }

    public ArrayList<String> getData1value() {
        return data1value;
    }

    public void setData1value(ArrayList<String> data1value) {
        this.data1value = data1value;
    }

    public ArrayList<ArrayList<String>> getData2() {
        return data2;
    }

    public ArrayList<ArrayList<String>> getData2value() {
        return data2value;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getData3() {
        return data3;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getData3value() {
        return data3value;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * The message is queued, not handled inline, so when this runs on the thread that owns
     * mHandler the lists below exist before the parsing thread starts filling them. They are
     * created only while data2 is null, which keeps earlier results on repeat calls.
     */
    public HaohuoPickerView initData(PickerListener pickerListener){
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        if (data2 == null) {
        data2=new ArrayList<>();
        data3=new ArrayList();

        data3value=new ArrayList<ArrayList<ArrayList<String>>>() ;
        data2value=new ArrayList<>();
        }
        this.pickerListener=pickerListener;


        return this;

    }


    public HaohuoPickerView init(Context context){
        this.context=context;
        return this;
    }

    public HaohuoPickerView setData(List<String> data){
        this.data=data;


        return this;
    }

    /**
     * Single-column flow: needs init and setData first, and reports only the first index, with 0
     * for the other two.
     */
    public HaohuoPickerView start(final PickerListener pickerListener){
            pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    isConfirm=true;

                    pickerListener.onPicked(options1, 0,0);

                }
            }
            ).build();
            pvOptions.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // A dismissal with no selection callback before it counts as a cancel.
                    if (!isConfirm){
                        pickerListener.onCancel();
                    }
                    isConfirm=false;
                }
            });


            pvOptions.setPicker(data);

        isLoaded =true;
        return this;
    }


    /**
     * Needs data1, data2 and data3 filled, which is why it is reached from MSG_LOAD_SUCCESS after
     * parsing.
     */
    public HaohuoPickerView startThree(final PickerListener pickerListener){
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                isConfirm=true;

                pickerListener.onPicked(options1, option2, options3);

            }
        }

        ).setCancelText("取消").setSubmitText("确定").build();

        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (!isConfirm){
                    pickerListener.onCancel();
                }
                isConfirm=false;
            }
        });
        pvOptions.setPicker(data1,data2,data3);

        isLoaded =true;
        return this;
    }



    /**
     * 显示
     */
    public void show(){
            // Until a picker has been built, shows a please-try-later toast instead.
            if (isLoaded){
                pvOptions.show();
            }else{
                Toast.makeText(context, "加载数据中，请稍后再试", Toast.LENGTH_SHORT).show();
            }



    }

    public void onDestroy(){
        // Removes queued messages. A success message posted later by a still-running parse is
        // still handled, but the context null check there then skips building.
        mHandler.removeCallbacksAndMessages(null);
        context =null;
        data = null;
        pvOptions = null;
    }

    public interface PickerListener{
        void onPicked(int position1, int position2, int position3);
        void onCancel();
    }
    /**
     * Runs on the worker thread. City lists are looked up by the province value and area lists by
     * the city value.
     */
    protected void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(context,"pro.json");//读取省份json数据
        ArrayList<ProvinceDataBean> provinceBean = (ArrayList<ProvinceDataBean>) JSONArray.parseArray(JsonData,ProvinceDataBean.class);
        JsonData = new GetJsonDataUtil().getJson(context,"city.json");//读取城市json数据
        Map< String ,ArrayList<ProvinceDataBean>> cityBean= JSON.parseObject(JsonData,
                new TypeReference<Map<String ,ArrayList<ProvinceDataBean>>>(){});


        JsonData = new GetJsonDataUtil().getJson(context,"area.json");//读取地区json数据
        Map< String ,ArrayList<ProvinceDataBean>> areaBean= JSON.parseObject(JsonData,
                new TypeReference<Map<String ,ArrayList<ProvinceDataBean>>>(){});


        data1=new ArrayList<>();
        data1value=new ArrayList<>();
        int i,c,d;
        // First column: one name and one value per province, in file order.
        for (i=0;i<provinceBean.size();i++){//遍历省份
            data1.add(provinceBean.get(i).getText());
            data1value.add(provinceBean.get(i).getValue());




        }

        //添加城市数据
        for ( i=0;i<provinceBean.size();i++){//遍历省份
            ProvinceDataBean provinceDataBean = provinceBean.get(i);

            ArrayList<String> CityList= new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CityValueList= new ArrayList<>();//该省的城市值列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<String>> Province_AreaListValue = new ArrayList<>();//该省的所有地区列表值列表

            // Each province value must have an entry in city.json, since the looked-up list is
            // used without a null check.
            for ( c=0;c<cityBean.get(provinceDataBean.getValue()).size();c++){

                ProvinceDataBean cityDataBean = cityBean.get(provinceDataBean.getValue()).get(c);

                String CityName =cityBean.get(provinceDataBean.getValue()).get(c).getText();
                CityList.add(CityName);//添加城市

                CityValueList.add(cityBean.get(provinceDataBean.getValue()).get(c).getValue());//添加城市值列表

                ArrayList< String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList< String> City_AreaListValue = new ArrayList<>();//该城市的所有地区值列表

                //如果无地区数据
                if (areaBean.get(cityDataBean.getValue())==null||  areaBean.get(cityDataBean.getValue()).size()==0){
                    City_AreaList.add("");
                    City_AreaListValue.add("");
                }else {

                    for ( d = 0; d < areaBean.get(cityDataBean.getValue()).size(); d++) {//该城市对应地区所有数据
                        String AreaName = areaBean.get(cityDataBean.getValue()).get(d).getText();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                        City_AreaListValue.add(areaBean.get(cityDataBean.getValue()).get(d).getValue());//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据



                Province_AreaListValue.add(City_AreaListValue);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            data2value.add(CityValueList);//添加城市值列表集合数据
            // Adds exactly one entry per province to each of data2, data2value, data3 and
            // data3value, keeping their indexes aligned with data1.
            data2.add(CityList);//添加城市列表数据
            /**
             * 添加地区数据
             */
            data3.add(Province_AreaList);//添加地区列表数据
            data3value.add(Province_AreaListValue);//添加地区列表值数据
        }


        // Posted from the worker thread; the handler builds the picker on its own thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs this object.
     */
    private   Handler mHandler = new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A non-null thread means a parse has already started, so no second one is
                    // launched.
                    if (mmthread ==null) {
                        Log.e("huang","省市区开始解析数据");
                        mmthread =new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        mmthread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Log.e("huang","省市区解析数据成功");
                    // context is null after onDestroy, so a parse that finishes later does not
                    // build a picker.
                    if (context != null) {
                        startThree(pickerListener);
                    }

                    break;

                case MSG_LOAD_FAILED:
                    Log.e("huang","省市区解析数据失败");
                    break;
            }
        }
    };
}
