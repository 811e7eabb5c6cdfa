/*
 * Holds the insurance list that Gson reads from the response JSON, matching each field to the key
 * with the same name. The nested classes are static, so Gson can create them without an outer
 * instance.
 */
package com.dorsatec.model.business.DataMD;

import java.util.List;

/**
 * 保险列表模型
 */
public class InsureSelectMD {

    /**
     * data : {"insurances":[{"id":1,"title":"","content":"","market_price":"20.00","clause_url":""}]}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<InsurancesBean> insurances;

        public List<InsurancesBean> getInsurances() {
            return insurances;
        }

        public static class InsurancesBean {

            /**
             * A missing id key leaves 0, which looks the same as a real id of 0.
             */
            private int id;
            private String title;
            private String content;
            /**
             * Prices stay as text such as "20.00". Utils.getPriceFormat turns them into
             * two-decimal text and gives "0.00" when it cannot parse them.
             */
            private String market_price;
            private String clause_url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getClause_url() {
                return clause_url;
            }
        }
    }
}
