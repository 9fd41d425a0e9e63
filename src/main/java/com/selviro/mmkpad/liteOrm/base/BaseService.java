/*
 * Gives each entity service a shared LiteOrm handle, a Gson instance and three date formatters. It
 * implements save and update for single entities and for lists by logging the value's toString and
 * then passing it to LiteOrm. Subclasses supply delete and find.
 */
package com.selviro.mmkpad.liteOrm.base;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.LiteOrm;
import com.selviro.mmkpad.liteOrm.DbCfgUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class BaseService<T>{
    protected LiteOrm liteOrm;
    protected Gson gson = new Gson();
    protected SimpleDateFormat yyyyMMddSmp=new SimpleDateFormat("yyyy-MM-dd");      //格式化日期
    protected SimpleDateFormat yyyyMMddhHmmSmp=new SimpleDateFormat("yyyy-MM-dd HH:mm");      //格式化时间
    /**
     * Digits and colons are not pattern letters, so they print as written: the output is the day
     * followed by a fixed " 00:00:00".
     */
    protected SimpleDateFormat yyyyMMddWith0DHMSmp=new SimpleDateFormat("yyyy-MM-dd 00:00:00");      //格式化时间

    /**
     * The LiteOrm is read once per instance, so an existing service keeps the handle it got even
     * if DbCfgUtil later hands out another.
     */
    public BaseService() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public abstract void deleteForId(long  id);

    public abstract void deleteAll();

    public abstract List<T> findAll();

    public abstract T findForId(long  id);

    public abstract List<T> findForEntity(String where, Object[] query);



    /**
     * t must be non-null, because toString runs for the log before the write.
     */
    public void save(T t) {
        LogUtils.e("debug==保存的数据是:"+t.toString());
        liteOrm.save(t);
    }

    /**
     * The whole list goes to liteOrm.save in one call, and the log shows the list's own toString.
     */
    public void saveOrUpdate(List<T> t) {
        LogUtils.e("debug==保存的数据是:"+t.toString());
        liteOrm.save(t);
    }

    public void update(T t) {
        LogUtils.e("debug==修改的数据是:"+t.toString());
        liteOrm.update(t);
    }

    public void updateList(List<T> persons) {
        LogUtils.e("debug==修改的数据是:"+persons.toString());
        liteOrm.update(persons);
    }
}
