/*
 * Holds the login result, with the user id, name and token, as Gson reads it from the response
 * JSON.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 登录用户模型
 */
public class UserMD implements Serializable {

    private static final long serialVersionUID = 3118431532694563325L;

    /**
     * data : {"uid":1,"uname":"name","token":"token"}
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable along with the outer class, or writing a UserMD with
     * ObjectOutputStream fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -6211346087265540394L;

        private int uid;
        private String uname;
        private String token;

        public int getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getToken() {
            return token;
        }
    }
}
