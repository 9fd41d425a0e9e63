/*
 * Serializable base class giving subclasses a long id with getter and setter.
 */
package com.selviro.mmkpad.db.gamebean;

import java.io.Serializable;

/**
 * 带服务器 id 的实体基类
 */
public class BaseBean implements Serializable {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
