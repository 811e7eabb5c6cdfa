/*
 * WiFi login response: result wraps the succeed flag and content; error defaults to null.
 */
package com.dorsatec.model.business.NetResp;

import com.dorsatec.model.business.DataMD.ErrorMD;

public class RespWifiLogin {

    public class data {

        /**
         * 是否成功
         */
        public boolean succeed;

        public String content;
    }

    public data result;
    public ErrorMD error = null;
}
