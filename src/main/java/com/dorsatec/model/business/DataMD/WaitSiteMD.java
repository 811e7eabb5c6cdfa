/*
 * Holds the station list under station_waitings, each entry with a name and a code, as Gson reads
 * it from the response JSON.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 有候车室的车站模型
 */
public class WaitSiteMD {

    /**
     * data : {"station_waitings":[{"station_name":"广州","station_code":"GZQ"}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StationWaitingsBean> station_waitings;

        public List<StationWaitingsBean> getStation_waitings() {
            return station_waitings;
        }

        public static class StationWaitingsBean {

            private String station_name;
            /**
             * A code such as "GZQ" from the example is kept as text. A missing key leaves it null.
             */
            private String station_code;

            public String getStation_name() {
                return station_name;
            }

            public String getStation_code() {
                return station_code;
            }
        }
    }
}
