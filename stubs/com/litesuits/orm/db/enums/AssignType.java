// Stand-in for LiteOrm (com.litesuits.orm) AssignType: who assigns the primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** 插入时由数据库自增生成 */
    AUTO_INCREMENT
}
