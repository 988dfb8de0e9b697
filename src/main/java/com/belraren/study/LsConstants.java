package com.belraren.study;

/**
 * 应用常量。
 */
public class LsConstants {
    /** 数据库文件路径 */
    public static final String DB_PATH = "/sdcard/Android/data/com.belraren.study/files/languageStudy.db";
    /** 微信分享响应类型 */
    public static final int WXSHARE = 2;
    /** 微信登录响应类型 */
    public static final int WXLOGIN = 1;
    /** 分享标记：为false时分享不计入学习规则 */
    public static boolean IS_SHARE = true;
    /** 分享效果统计位置：各学习规则的弹窗与分享成功 */
    public static final String[] SHARE_EFFECT = {"FIRST_DIALOG", "FIRST_SHARE", "SECOND_DIALOG", "SECOND_SHARE",
            "THIRD_DIALOG", "THIRD_SHARE"};
}
