/*
 * Holds the waiting board of a station as Gson reads it from the response JSON. There is one entry
 * per train, with its end stations, arrival time, waiting place and a status message, all as text.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 车站候车信息模型
 */
public class WaitInfoMD {

    /**
     * data : {"waitings":[{"train_no":"","start_station_name":"","end_station_name":"","arrive_time":"","waiting_place":"","status_message":""}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the response has no waitings key, and an empty list when the JSON array is
         * empty, so callers must handle both cases.
         */
        private List<WaitingsBean> waitings;

        public List<WaitingsBean> getWaitings() {
            return waitings;
        }

        public static class WaitingsBean {

            private String train_no;
            private String start_station_name;
            private String end_station_name;
            /**
             * Times and status text are kept as sent, and nothing here parses them.
             */
            private String arrive_time;
            private String waiting_place;
            private String status_message;

            public String getTrain_no() {
                return train_no;
            }

            public String getStart_station_name() {
                return start_station_name;
            }

            public String getEnd_station_name() {
                return end_station_name;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public String getWaiting_place() {
                return waiting_place;
            }

            public String getStatus_message() {
                return status_message;
            }
        }
    }
}
