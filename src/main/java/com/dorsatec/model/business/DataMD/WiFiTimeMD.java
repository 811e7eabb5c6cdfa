/*
 * A Serializable record of visit-time values. Its fields have package access, so only classes in
 * this package can read or set them.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 上网时间model类
 */
public class WiFiTimeMD implements Serializable {

    private static final long serialVersionUID = 3464750119157704461L;

    String code;
    String codeMessage;
    String visitTime;
    String visitTimeDay;
    String currentLoginTime;
    String currentUsedTime;
}
