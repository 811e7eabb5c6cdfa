package com.dorsatec.model.business.DataMD;

/**
 * 定义SeatSelectedMD(选座View),Adapter
 */
public class SeatSelectMD {
}
