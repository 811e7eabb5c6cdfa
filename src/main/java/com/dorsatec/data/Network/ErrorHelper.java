/*
 * Turns a Volley failure into an ErrorMD holding an HttpErrCode value and a short message for the
 * user.
 */
package com.dorsatec.data.Network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dorsatec.model.business.DataMD.ErrorMD;
import com.dorsatec.model.system.HttpErrCode;

/**
 * 错误码处理
 *
 */
public class ErrorHelper {

	public static ErrorMD parseError(VolleyError error){
		ErrorMD errMd = new ErrorMD();
		
		// In Volley, NoConnectionError is a subclass of NetworkError, so this check must stay
		// before the NetworkError branch or a lost connection would be reported as a general
		// network error.
		if (error instanceof TimeoutError|| error instanceof NoConnectionError){
			errMd.errno = HttpErrCode.NetErrTimeoutError ;
			errMd.message = "链接超时，网络链接异常~" ;
		} else if (error instanceof AuthFailureError) {
			errMd.errno = HttpErrCode.NetErrAuthFailureError ;
			errMd.message = "网络授权认证失败~" ;
	    } else if (error instanceof ServerError) {
	    	errMd.errno = HttpErrCode.NetErrServerError ;
			errMd.message = "服务器异常~~" ;
	    } else if (error instanceof NetworkError) {
	    	errMd.errno = HttpErrCode.NetErrNetworkError ;
			errMd.message = "网络异常，请检查网络设置~" ;
	    } else if (error instanceof ParseError) {
	    	errMd.errno = HttpErrCode.NetErrParseError ;
			errMd.message = "网络解析异常~~" ;
	    }else {
	    	errMd.errno = HttpErrCode.NetErrUnknown ;
			errMd.message = "莫名其妙的网络错误~~" ;
		}
		return errMd ;
	}
}
