/*
 * Holds one shared station list and, each time the list is set, builds an index of where each
 * starting letter first appears, for use by an alphabet side bar. barsList and barsMap carry the
 * same position-to-letter pairs in two shapes. isEmpty tells callers whether a station list has
 * been loaded.
 */
package com.quanenia.tlgj.Utils;

import com.dorsatec.model.business.DataMD.CityMD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class CitySiteCache implements Serializable {
    private static final long serialVersionUID = -1536118463520116943L;
    private List<CityMD.DataBean.StationsBean> city;
    private static CitySiteCache Instance;
    private ArrayList<HashMap<String, Object>> barsList;
    private TreeMap<Integer, String> barsMap;

    public static CitySiteCache getInstance() {
        if (Instance == null) {
            Instance = new CitySiteCache();
        }
        return Instance;
    }
    public void setCity(List<CityMD.DataBean.StationsBean> city) {
        this.city = city;
        setCoordinate(city);
    }
    public List<CityMD.DataBean.StationsBean> getCity(){
        return city;
    }
    public void setBarsList(ArrayList<HashMap<String, Object>> barsList){
        this.barsList = barsList;
    }
    public ArrayList<HashMap<String, Object>> getBarsList(){
        return barsList;
    }
    public void setBarsMap(TreeMap<Integer, String> barsMap){
        this.barsMap = barsMap;
    }
    public TreeMap<Integer, String> getBarsMap(){
        return barsMap;
    }
    /**
     * Walks the stations in list order and records, for each letter a to z, the position of the
     * first station whose full pinyin starts with it. The position counts only stations with a
     * non-empty pinyin, so it can differ from the list index. Example: beijing, baoding, chengdu
     * give 0→B and 2→C. A first character outside lowercase a–z adds no entry but still advances
     * the count. city must not be null.
     */
    public void setCoordinate(List<CityMD.DataBean.StationsBean> city){
        int i = 0;//计站点的每一个站点
        String print = "";
        ArrayList<HashMap<String, Object>> barsList = new ArrayList<HashMap<String, Object>>();
        TreeMap<Integer, String> bars_map = new TreeMap<>();
        for (CityMD.DataBean.StationsBean bean : city) {
            if (bean.getPinyin_full() != null && !bean.getPinyin_full().isEmpty()) {
                char firstChar = bean.getPinyin_full().charAt(0);//取首字母遍历出a~z的位置
                for (char c = 'a'; c <= 'z'; c++) {
                    if (firstChar == c) {
                        // print collects seen letters as "b~c~", so each letter is indexed only
                        // once.
                        if (!print.contains(c + "~")) {
                            HashMap<String, Object> map_list = new HashMap<String, Object>();
                            map_list.put("key", i);
                            map_list.put("value", String.valueOf(c).toUpperCase());
                            bars_map.put(i, String.valueOf(c).toUpperCase());
                            barsList.add(map_list);
                            print += c + "~";
                        }
                    }
                }
                i++;
            }
        }
        setBarsList(barsList);
        setBarsMap(bars_map);
    }

    /** 判断城市列表是否为空 */
    public boolean isEmpty(){
        return city == null || city.isEmpty();
    }
}
