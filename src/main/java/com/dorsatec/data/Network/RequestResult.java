package com.dorsatec.data.Network;

/**
 * 网络异步请求结果
 *
 */
public abstract class RequestResult<T> {
	
	/**
	 * Negative, so they stay apart from ErrorHelper's 2001–2006 network codes.
	 */
	public final static int DATA_NULL = -291;
	
	// 处理异常
	public final static int UNUSUAL_DISPOSE = -290;
	
	public void onStart(){
		
	}
	
	public void onSendEnd(){
		
	}
	/**
	 * 请求成功，返回请求结果对象
	 * @param data ：结果对象
	 */
	public abstract void onSuccess(T data);
	
	/**
	 * 请求失败，返回错误码与错误信息
	 * @param errno ：错误码
	 * @param err ：错误信息
	 */
	public abstract void onFailure(int errno,String err);
	
	public void onFinish(){
		
	}
}
