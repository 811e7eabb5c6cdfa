/*
 * Uncaught-exception handler that logs the stack trace, schedules MainActivity to start again
 * through AlarmManager, and then ends the process with exit code 2.
 */
package com.quanenia.tlgj.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanenia.tlgj.Activity.Basic.MainActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private static final String TAG = CrashHandler.class.getName();
    /** 系统默认的UncaughtException处理类 */ 
    private Thread.UncaughtExceptionHandler defaultUEH; 
    /** 程序的Context对象 */ 
    private Context mContext = null; 
     
    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defUEH){
    	mContext = context;
    	defaultUEH = defUEH;
    }
    
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The trace is logged first so it reaches logcat before the process ends.
		Log.e(TAG, Log.getStackTraceString(ex));
		Intent intent = new Intent(mContext, MainActivity.class);
        // 参数1：上下文，参数2：请求码，参数3：跳转的Intent对象，参数4：标识位（更新当前的PendingIntent）
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent myActivity = PendingIntent.getActivity(mContext, 
                                    0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
        //运行一个闹钟，运行AlarmManager的东西，参数有三个，第一个是采用什么样的方式开启Alarm
        //从开机到现在多长时间，只要它大于设置的时间，就开启AlarmManager。
        //第二参数，表示时间为100毫秒
        //myActivity意思就是让该应用程序重新启动到MainActivity中。
        AlarmManager alarmManager=(AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The trigger is 100 ms of elapsed time since boot, which has already passed, so the alarm
        // fires as soon as possible. The alarm must be set before System.exit, because nothing
        // runs after it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 100, myActivity);
        //有了这个Alarm之后，结束当前进程。
        System.exit(2);
	}
	
}
