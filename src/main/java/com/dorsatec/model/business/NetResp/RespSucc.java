/*
 * Minimal response: a success flag plus error details, error null by default.
 */
package com.dorsatec.model.business.NetResp;

import com.dorsatec.model.business.DataMD.ErrorMD;

public class RespSucc {

    public boolean succeed;		//业务成功与否
    public ErrorMD error = null;
}
