/*
 * Holds one page of the user's orders as Gson reads it from the response JSON. Each order has its
 * number and a list of train legs. Fields are filled by name from the JSON keys, and a missing key
 * leaves its field null or 0.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 我的订单列表模型（分页）
 */
public class MyOrderListMD {

    /**
     * data : {"total_pages":1,"content":[{"order_no":"","order_items":[{"start_time":"2017-01-01 08:00","end_time":"2017-01-01 12:30",
     * "from_station_name":"","to_station_name":"","station_train_code":""}]}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The page count used for paging. It stays 0 when the key is absent, so a caller comparing
         * a page index against it must allow for that.
         */
        private int total_pages;
        private List<ContentBean> content;

        public int getTotal_pages() {
            return total_pages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String order_no;
            private List<OrderItemsBean> order_items;

            public String getOrder_no() {
                return order_no;
            }

            public List<OrderItemsBean> getOrder_items() {
                return order_items;
            }

            /**
             * A smaller form of the item class in MyOrderInfoMD that keeps only the journey
             * fields. The two classes are separate types.
             */
            public static class OrderItemsBean {

                private String start_time;
                private String end_time;
                private String from_station_name;
                private String to_station_name;
                private String station_train_code;

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getFrom_station_name() {
                    return from_station_name;
                }

                public String getTo_station_name() {
                    return to_station_name;
                }

                public String getStation_train_code() {
                    return station_train_code;
                }
            }
        }
    }
}
