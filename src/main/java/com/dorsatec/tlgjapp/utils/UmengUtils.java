/*
 * Maps share and authorization error codes to Chinese prompt text; unmapped codes and 5029 yield
 * null.
 */
package com.dorsatec.tlgjapp.utils;

public class UmengUtils {

    /**
     * 将分享/授权错误码转换为提示文字，未知错误码返回null
     */
    public static String getErrMsg(int errorCode) {
        // Starting null means any code without a case falls through the switch and returns null.
        String msg = null;
        switch (errorCode) {


            // These 4000x values are unrelated to the server codes of the same numbers, e.g. 40001
            // here is not MISSING_PARAM.
            case 40000:
                msg = "取消分享";
                break;
            case 40001:
                msg = "分享数据无效";
                break;
            case 40002:
                msg = "不支持纯图分享";
                break;


            // Fall-through: 200, 5027 and 5028 all produce the same expired-authorization text.
            case 200:
            case 5027:
            case 5028:
                msg = "授权过期";
                break;
            case 5014:
                msg = "无权限";
                break;
            case 5016:
                msg = "发送了重复内容的微博~";
                break;
            case 10086:
                msg = "无短信码";
                break;
            // Listed explicitly but returns null, just like an unknown code; callers cannot tell
            // them apart.
            case 5029:
                msg = null;
                break;

            case 5034:
                msg = "用户不在平台的应用测试列表当中";
                break;
            case 5035:
                msg = "发布内容频率太高";
                break;
            case 5037:
                msg = "App未经授权";
                break;

            case -101:
                msg = "无Oauth授权";
                break;
            case -105:
                msg = "参数错误";
                break;
            case -102:
                msg = "未知错误";
                break;
            case -103:
                msg = "服务器无响应";
                break;
            case -104:
                msg = "初始化失败";
                break;

            case 505:
                msg = "分享账号被冻结";
                break;
        }
        return msg;
    }
}
