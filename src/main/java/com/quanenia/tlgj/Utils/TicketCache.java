/*
 * A single shared object holds the ticket booking in progress as public fields, along with a list
 * of open Activities. addActivity appends an Activity; if one of the same class is already listed,
 * it first removes that same instance. exitActivity finishes every listed Activity from the end
 * backwards and removes each one from the list.
 */
package com.quanenia.tlgj.Utils;

import android.app.Activity;
import android.util.Log;

import com.dorsatec.model.business.DataMD.InsureSelectMD;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketCache {

    //定义唯一的实例
    private static TicketCache instance;
    public String beginCode;
    public String finishCode;
    public String beginStation;
    public String finishStation;
    public String date;
    public String train;
    public String seatCode;
    public List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> seatList;
    public List<InsureSelectMD.DataBean.InsurancesBean> insuranceList;

    public int position;

    public static TicketCache getInstance() {
        // Created lazily on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new TicketCache();
        }
        return instance;
    }
    private List<Activity> activityList = new ArrayList<>();
    private TicketCache() {
    }
    public void addActivity(Activity activity){
        if (getActivity(activity.getClass())!=null) {
            removeActivity(activity);
        }
        activityList.add(activity);
    }
    /**
     * 退出每个Activity实例
     */
    public void exitActivity(){
        try {
            if (!activityList.isEmpty()) {
                //从后往前遍历,移除元素时不会跳过后面的Activity
                for (int i=activityList.size()-1;i>=0;i--) {
                    Activity act = activityList.get(i);
                    if (act != null && !act.isFinishing()) {
                        act.finish();
                    }
                    removeActivity(act);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop and is only logged, so Activities not yet reached stay
            // in the list.
            Log.e("TicketCache",e.getMessage()+"\n"+Utils.callMethodAndLine(e));
        }
    }

    /**
     * 根据类名获取已存在的Activity对象,有该类名存在则返回Activity的对象,否则为空
     * @return Activity
     */
    public Activity getActivity(Class className){
        Activity activity=null;
        for (int i=0;i<activityList.size();i++) {
            // Compares each listed Activity's component class name with the requested class's full
            // name.
            String listName = activityList.get(i).getComponentName().getClassName().toString();
            // The first activity of exactly that class wins.
            if (listName.equals(className.getName())) {
                activity = activityList.get(i);
                break;
            }
        }
        return activity;
    }

    /**
     * 移除 Activity 对象
     */
    public void removeActivity(Activity activity){
        // The class lookup only gates the removal; remove then drops this exact instance if it is
        // listed.
        if ((getActivity(activity.getClass()))!=null) {
            activityList.remove(activity);
        }
    }
}
