/*
 * Holds the user's profile as Gson parses it from the response JSON, plus a result code kept as
 * text. Every profile field is a string taken from the key with the same name.
 */
package com.dorsatec.model.business.DataMD;

/**
 * 用户资料模型
 */
public class UserInfoMD {

    /**
     * code : 1000
     * data : {"userprofile":{"uname":"","born_date":"","mobile":"","address_province":"","address_city":"","address_detail":""}}
     */
    private String code;
    private DataBean data;

    /**
     * Compare it as a string such as "1000". A missing code key gives null.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserprofileBean userprofile;

        /**
         * Null when the response has no userprofile key, so check it before reading the address or
         * birth fields.
         */
        public UserprofileBean getUserprofile() {
            return userprofile;
        }

        public static class UserprofileBean {

            private String uname;
            /**
             * The birth date stays as the text that was sent and is not parsed into a date.
             */
            private String born_date;
            private String mobile;
            private String address_province;
            private String address_city;
            private String address_detail;

            public String getUname() {
                return uname;
            }

            public String getBorn_date() {
                return born_date;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress_province() {
                return address_province;
            }

            public String getAddress_city() {
                return address_city;
            }

            public String getAddress_detail() {
                return address_detail;
            }
        }
    }
}
