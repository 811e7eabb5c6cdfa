package com.quanenia.tlgj.Activity.Basic;

/**
 * 二级页面的基类：与 BaseActivity 相同，只是另一个名字
 */

public abstract class BaseL2Activity extends BaseActivity {
}
