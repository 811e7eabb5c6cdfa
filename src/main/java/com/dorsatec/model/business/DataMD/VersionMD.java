/*
 * A Serializable holder of an install URL and a version ID.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 获取更新模型
 */
public class VersionMD implements Serializable {

    public String install_url;
    public String version_id;

}
