/*
 * Base for local database entities: id is an auto-increment primary key, so an entity saved with
 * id 0 gets a new id.
 */
package com.selviro.mmkpad.liteOrm.base;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 本地表实体的基类：自增主键 id（保存时为 0 则由数据库分配）。
 */
public abstract class IEntity implements Serializable {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
