/*
 * Holds remaining-ticket data as Gson reads it: either a list of trains under tickets or a single
 * train under ticket, both using the same bean. Each train lists its seat classes with a price and
 * the number left. Fields are matched to JSON keys by name, and a key that is absent leaves its
 * field null.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 余票模型（余票列表 tickets，单车次选座 ticket）
 */
public class SurplusTicketMD {

    /**
     * data : {"tickets":[{"station_train_code":"G1","start_train_date":"20170101","start_time":"08:00","lishi":"4:30",
     * "seats":[{"seat_name":"二等座","seat_code":"O","price":"553.00","left_number":5}]}],"ticket":{"seats":[]}}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TicketsBean> tickets;
        private TicketsBean ticket;

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public TicketsBean getTicket() {
            return ticket;
        }

        public static class TicketsBean {

            private String station_train_code;
            /**
             * Kept as eight-digit text like the example and not parsed into a date.
             */
            private String start_train_date;
            private String start_time;
            private String lishi;
            private List<SeatsBean> seats;

            public String getStation_train_code() {
                return station_train_code;
            }

            public String getStart_train_date() {
                return start_train_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getLishi() {
                return lishi;
            }

            public List<SeatsBean> getSeats() {
                return seats;
            }

            public static class SeatsBean {

                private String seat_name;
                private String seat_code;
                /**
                 * Text such as "553.00". Utils.getPriceFormat normalizes it and gives "0.00" when
                 * it cannot parse it.
                 */
                private String price;
                /**
                 * This is an int, so a count missing from the JSON reads as 0, the same as none
                 * left.
                 */
                private int left_number;

                public String getSeat_name() {
                    return seat_name;
                }

                public String getSeat_code() {
                    return seat_code;
                }

                public String getPrice() {
                    return price;
                }

                public int getLeft_number() {
                    return left_number;
                }
            }
        }
    }
}
