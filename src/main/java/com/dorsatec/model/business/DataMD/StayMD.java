/*
 * Holds the stopping stations of a train as Gson reads them from the response JSON, one entry per
 * station, in the order the array arrives.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 车次经停站模型
 */
public class StayMD {

    /**
     * data : {"stay_stations":[{"stay_staion_id":1,"station_name":"","arrived_time":"","leave_time":"","mileage":"","stay_time":"-"}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StayStationsBean> stay_stations;

        public List<StayStationsBean> getStay_stations() {
            return stay_stations;
        }

        public static class StayStationsBean {

            /**
             * The field name must stay spelled exactly like the JSON key stay_staion_id, or Gson
             * leaves it at 0.
             */
            private int stay_staion_id;
            private String station_name;
            /**
             * Times, mileage and stay length are all text as sent, including placeholders such as
             * "-", so check them before parsing.
             */
            private String arrived_time;
            private String leave_time;
            private String mileage;
            private String stay_time;

            public int getStay_staion_id() {
                return stay_staion_id;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getArrived_time() {
                return arrived_time;
            }

            public String getLeave_time() {
                return leave_time;
            }

            public String getMileage() {
                return mileage;
            }

            public String getStay_time() {
                return stay_time;
            }
        }
    }
}
