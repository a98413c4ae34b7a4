package com.huawei.it.xinsheng.stub;

/** How the app was built. */
public class AppConfigs {

    /** True in the build that shows notices through the system-information assistant instead of the feed's banner. */
    public static boolean Systeminfo_Switch = false;
}
