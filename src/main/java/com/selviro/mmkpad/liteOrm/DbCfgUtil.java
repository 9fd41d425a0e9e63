/*
 * Eager singleton holding the single LiteOrm handle for rehab.db; getLiteOrm() returns null until
 * init() has run.
 */
package com.selviro.mmkpad.liteOrm;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * 本地数据库（LiteOrm）的唯一入口，在 MyApp.onCreate 中 init。
 */
public class DbCfgUtil {

    private static final String DB_NAME = "rehab.db";
    private static final DbCfgUtil dbCfgUtil = new DbCfgUtil();
    private LiteOrm liteOrm;

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    private DbCfgUtil() {
    }

    public void init(Context context) {
        // Repeat init calls keep the first instance; using the application context avoids holding
        // an activity.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context.getApplicationContext(), DB_NAME);
        }
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
