package com.dorsatec.data.Network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dorsatec.model.business.DataMD.ErrorMD;

/**
 * 错误码处理
 *
 */
public class ErrorHelper {

	public static ErrorMD parseError(VolleyError error){
		ErrorMD errMd = new ErrorMD();
		
		// Checked before NetworkError because Volley's NoConnectionError subclasses NetworkError;
		// otherwise it would map to 2002.
		if (error instanceof TimeoutError|| error instanceof NoConnectionError){
			errMd.errno = 2005 ;
			errMd.message = "链接超时，网络链接异常~" ;
		} else if (error instanceof AuthFailureError) {
			errMd.errno = 2001 ;
			errMd.message = "网络授权认证失败~" ;
	    } else if (error instanceof ServerError) {
	    	errMd.errno = 2004 ;
			errMd.message = "服务器异常~~" ;
	    } else if (error instanceof NetworkError) {
	    	errMd.errno = 2002 ;
			errMd.message = "网络异常，请检查网络设置~" ;
	    } else if (error instanceof ParseError) {
	    	errMd.errno = 2003 ;
			errMd.message = "网络解析异常~~" ;
	    }else {
	    	// Also reached when error is null, since instanceof is false for null.
	    	errMd.errno = 2006 ;
			errMd.message = "莫名其妙的网络错误~~" ;
		}
		return errMd ;
	}
}
