/*
 * Holds a passenger response as Gson parses it: either a list of passengers or a single passenger,
 * both using the same bean type, plus a result code.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 乘客模型（列表 passengers，新增返回 passenger）
 */
public class PassengerInfoMD {

    /**
     * code : 1000
     * data : {"passengers":[{"id":1,"name":"","id_type":"二代身份证","id_no":"","mobile":""}],"passenger":{}}
     */
    private String code;
    private DataBean data;

    /**
     * The code is kept as text, so compare it as a string, such as "1000" from the example, and
     * not as a number.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PassengersBean> passengers;
        /**
         * Whichever of passengers or passenger the response leaves out stays null.
         */
        private PassengersBean passenger;

        public List<PassengersBean> getPassengers() {
            return passengers;
        }

        public PassengersBean getPassenger() {
            return passenger;
        }

        public static class PassengersBean {

            /**
             * A missing id leaves 0, because Gson leaves absent primitive fields at their default
             * value.
             */
            private int id;
            private String name;
            private String id_type;
            private String id_no;
            private String mobile;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getId_type() {
                return id_type;
            }

            public String getId_no() {
                return id_no;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
