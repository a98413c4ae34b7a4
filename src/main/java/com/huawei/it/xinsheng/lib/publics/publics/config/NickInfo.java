/*
 * Reads the signed-in user's mask id and name from the settings file and the active nick from the
 * local database. settings() is the one place the config classes open that file, and UserInfo
 * reads through it too.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;

import java.util.List;

import z.td.component.utils.AppUtil;

/** The signed-in user's nick, from the settings that the sign-in module writes. */
public class NickInfo {

    public static final String KEY_MASK_ID = "maskId";
    public static final String KEY_MASK_NAME = "maskName";

    static SharedPreferences settings() {
        return AppUtil.getContext().getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE);
    }

    public static String getMaskId() {
        // Gives "" when no user has signed in, and likewise getMaskName below.
        return settings().getString(KEY_MASK_ID, "");
    }

    public static String getMaskName() {
        return settings().getString(KEY_MASK_NAME, "");
    }

    /** The signed-in user's active nick (status "1") from the local data, or null. */
    public static Nick getCurNick() {
        // Finds nicks whose status column equals "1", passing the value as a bound parameter. When
        // several match, the first returned is used; when none match, the result is null.
        List<Nick> active = DBService.get().queryRaw(Nick.class,
                " where " + NickDao.Properties.Status.columnName + " = ?", "1");
        return active.isEmpty() ? null : active.get(0);
    }

    /** The device name the server keeps for the nick's posts. */
    public static String getMModel(String maskId) {
        // Returns Build.MODEL through SystemInfo, whatever mask id is passed.
        return SystemInfo.getDeviceName(maskId);
    }
}
