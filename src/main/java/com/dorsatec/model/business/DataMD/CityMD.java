/*
 * Holds the station list that Gson fills from the response JSON. Gson sets each private field by
 * reflection from the key with the same name, and a missing key leaves the field null.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;
import java.util.List;

/**
 * 车站列表模型
 */
public class CityMD {

    /**
     * data : {"stations":[{"name":"北京","code":"BJP","pinyin_full":"beijing","pinyin_simple":"bj"}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StationsBean> stations;

        public List<StationsBean> getStations() {
            return stations;
        }

        /**
         * Only this class is Serializable, so stations can be saved on their own but the wrapper
         * classes cannot. The fixed serialVersionUID keeps saved stations readable after
         * compatible changes to the class.
         */
        public static class StationsBean implements Serializable {

            private static final long serialVersionUID = -4185318712903521843L;

            private String name;
            private String code;
            private String pinyin_full;
            private String pinyin_simple;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getPinyin_full() {
                return pinyin_full;
            }

            public String getPinyin_simple() {
                return pinyin_simple;
            }
        }
    }
}
