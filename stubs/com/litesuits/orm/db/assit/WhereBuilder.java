// Stand-in for LiteOrm (com.litesuits.orm) WhereBuilder: a where clause with ? placeholders and its bind arguments.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass).where(where, whereArgs);
    }

    /** 替换已有条件 */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.setLength(0);
        args.clear();
        return and(where, whereArgs);
    }

    /** 以 AND 追加条件 */
    public WhereBuilder and(String where, Object... whereArgs) {
        if (this.where.length() > 0) {
            this.where.append(" AND ");
        }
        this.where.append(where);
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** 无条件时为 null */
    public String createWhereString() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] transToStringArray() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(args.get(i));
        }
        return result;
    }
}
