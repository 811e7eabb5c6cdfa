/*
 * Builds a single Volley request queue and starts it when the engine is constructed. Callers add
 * requests, optionally tagged, and cancel them by tag. The queue is stopped when the engine is
 * finalized.
 */
package com.dorsatec.data.Network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorsatec.data.utils.FileUtils;

import java.io.File;

/**
 * 请求执行管理器
 *
 */
public class NetEngine {
	
	private final static String TAG = NetEngine.class.getName() ;
	
	/*
	 * 网络请求队列
	 * */
	private RequestQueue mRequestQueue ;
	
	private Context mContext = null;
	
	public NetEngine(Context ctx){
		mContext = ctx;
		
		//缓存设置文件夹
		File cacheDir = FileUtils.getDiskCacheDir(mContext) ;
		//缓存空间
		Cache cache = new DiskBasedCache(cacheDir,10*1024*1024);
		//建立网络请求对象
		Network network = new BasicNetwork(new HurlStack());
		//建立请求队列
		mRequestQueue = new RequestQueue(cache,network,8) ;
		//启动请求通道线程
		mRequestQueue.start() ;

	}
	
	/**
	 * 将请求对象执行
	 *  @param request 请求对象
	 *  @param tag 本次请求的标识
	 */
	public void addRequest(Request<?> request,Object tag){
		// Untagged requests cannot be cancelled through cancelRequest.
		if(tag != null){
			request.setTag(tag) ;
		}
		// Each request has a 5000 ms timeout, 0 retries and a backoff multiplier of 1, so it gets
		// a single attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1)) ;
		mRequestQueue.add(request);


	}
	
	/**
	 * 取消之前的请求
	 *  @param tag 请求的标识
	 */
	public void cancelRequest(Object tag) {
		mRequestQueue.cancelAll(tag) ;
	
	}

    @Override
    protected void finalize() throws Throwable {
        if(mRequestQueue != null){
            mRequestQueue.stop();
            mRequestQueue = null ;
        }
        super.finalize();
    }
}
