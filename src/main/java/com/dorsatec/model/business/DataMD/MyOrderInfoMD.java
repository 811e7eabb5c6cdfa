/*
 * Holds one train order with its passenger tickets, filled by Gson from the response JSON. Gson
 * matches each private field to the key spelled the same way, so renaming a field does not fail;
 * the field just stays at null or 0. The order level carries the total and the overall status, and
 * each entry in order_items carries the seat, ticket and journey of one passenger.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 订单详情模型
 */
public class MyOrderInfoMD {

    /**
     * data : {"train_order":{"updated_at":1483228800,"total_fee":"553.00","status":1,"order_items":[{"id":1,"order_status":1,
     * "order_official_no":"","passenger_name":"","passenger_id_type":"","passenger_id_no":"","seat_name":"","ticket_no":"",
     * "seat_place":"","ticket_fee":"553.00","start_time":"","end_time":"","from_station_name":"","to_station_name":"",
     * "station_train_code":""}]}}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the response has no train_order key, so callers must check it before reading
         * the items.
         */
        private TrainOrderBean train_order;

        public TrainOrderBean getTrain_order() {
            return train_order;
        }

        public static class TrainOrderBean {

            /**
             * Held as a long, so arithmetic such as multiplying it by 1000 stays in range. Gson
             * stores the number as it is, with no conversion of units.
             */
            private long updated_at;
            /**
             * Amounts are text such as "553.00" and Gson does not check them. Utils.getPriceFormat
             * gives "0.00" for text it cannot parse.
             */
            private String total_fee;
            /**
             * This status covers the whole order. Each item also has its own order_status, so the
             * two values can differ.
             */
            private int status;
            private List<OrderItemsBean> order_items;

            public long getUpdated_at() {
                return updated_at;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public int getStatus() {
                return status;
            }

            public List<OrderItemsBean> getOrder_items() {
                return order_items;
            }

            /**
             * This is a different class from the one with the same simple name in MyOrderListMD,
             * which has fewer fields, so the two cannot be used in place of each other.
             */
            public static class OrderItemsBean {

                private int id;
                private int order_status;
                private String order_official_no;
                private String passenger_name;
                private String passenger_id_type;
                private String passenger_id_no;
                private String seat_name;
                private String ticket_no;
                private String seat_place;
                private String ticket_fee;
                /**
                 * Times are plain text exactly as sent, and nothing here parses or checks them.
                 */
                private String start_time;
                private String end_time;
                private String from_station_name;
                private String to_station_name;
                private String station_train_code;

                public int getId() {
                    return id;
                }

                public int getOrder_status() {
                    return order_status;
                }

                public String getOrder_official_no() {
                    return order_official_no;
                }

                public String getPassenger_name() {
                    return passenger_name;
                }

                public String getPassenger_id_type() {
                    return passenger_id_type;
                }

                public String getPassenger_id_no() {
                    return passenger_id_no;
                }

                public String getSeat_name() {
                    return seat_name;
                }

                public String getTicket_no() {
                    return ticket_no;
                }

                public String getSeat_place() {
                    return seat_place;
                }

                public String getTicket_fee() {
                    return ticket_fee;
                }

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
