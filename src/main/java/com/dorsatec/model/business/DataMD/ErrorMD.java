/*
 * A Serializable error payload from a request: a numeric code and a message, with an optional
 * nested ErrorMD in the error field.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 定义ErrorMD（错误信息模型）
 */
public class ErrorMD implements Serializable {

    private static final long serialVersionUID = 692496991294611741L;

    public int errno = 0;        // 请求返回错误代码
    public String message = "";
    public String detail = "";        // 暂无用
    public ErrorMD error = null;        // Parser 数据指向
}
