/*
 * List payload read under two keys: getList() and getDate() each fall back to the other field, so
 * callers get the same list whichever key arrived, and null only when neither did.
 */
package com.selviro.mmkpad.db.gamedto;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据。患者列表的数组名是 date，其它是 list，两个取法都能拿到。
 */
public class BaseListDTO<T> implements Serializable {

    private List<T> list;
    private List<T> date;

    public List<T> getList() {
        return list != null ? list : date;
    }

    public List<T> getDate() {
        return date != null ? date : list;
    }
}
