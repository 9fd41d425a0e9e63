// Stand-in for LiteOrm (com.litesuits.orm) LiteOrm: stores entities in SQLite, one table per class and one column per field.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private static final Gson GSON = new Gson();
    private final SQLiteDatabase db;
    /** 本实例已建表（并补齐列）的实体类 */
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * 插入或替换（按主键）。主键为 0 时由数据库分配，并写回实体。
     */
    public long save(Object entity) {
        Class<?> c = entity.getClass();
        String table = checkTable(c);
        Field key = keyField(c);
        boolean assign = ((Number) get(key, entity)).longValue() == 0;
        ContentValues values = new ContentValues();
        for (Field f : fields(c)) {
            if (!f.equals(key) || !assign) {
                put(values, f.getName(), get(f, entity));
            }
        }
        long rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (assign && rowId != -1) {
            set(key, entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
        return rowId;
    }

    public <T> int save(Collection<T> collection) {
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** 按主键更新已有的行，返回更新的行数 */
    public int update(Object entity) {
        Class<?> c = entity.getClass();
        String table = checkTable(c);
        Field key = keyField(c);
        ContentValues values = new ContentValues();
        for (Field f : fields(c)) {
            if (!f.equals(key)) {
                put(values, f.getName(), get(f, entity));
            }
        }
        return db.update(table, values, quote(key.getName()) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public <T> int update(Collection<T> collection) {
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += update(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> c = qb.getQueryClass();
        String table = checkTable(c);
        WhereBuilder wb = qb.getWhereBuilder();
        List<Field> fields = fields(c);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, wb.createWhereString(), wb.transToStringArray(), null, null, qb.getOrderBy());
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(c);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    Object value = i < 0 || cursor.isNull(i) ? null : read(cursor, i, f);
                    if (value != null || !f.getType().isPrimitive()) {
                        set(f, entity, value);
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 没有这一行时返回 null */
    public <T> T queryById(long id, Class<T> claxx) {
        ArrayList<T> list = query(new QueryBuilder<T>(claxx).where(keyField(claxx).getName() + "=?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    public long queryCount(QueryBuilder qb) {
        String table = checkTable(qb.getQueryClass());
        WhereBuilder wb = qb.getWhereBuilder();
        return DatabaseUtils.queryNumEntries(db, table, wb.createWhereString(), wb.transToStringArray());
    }

    /** 删除该类的全部行 */
    public <T> int delete(Class<T> claxx) {
        return db.delete(checkTable(claxx), "1", null);
    }

    public int delete(WhereBuilder where) {
        return db.delete(checkTable(where.getTableClass()), where.createWhereString(), where.transToStringArray());
    }

    /** 首次使用时建表，并为新增的字段补列 */
    private synchronized String checkTable(Class<?> c) {
        String table = c.getSimpleName();
        if (checkedTables.add(c)) {
            Field key = keyField(c);
            // The key column is always an auto-increment integer here, whatever assign type the
            // @PrimaryKey carries, and save casts the key to Number; the library also supports
            // keys the caller assigns itself.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + quote(key.getName()) + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            for (Field f : fields(c)) {
                if (!existing.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                }
            }
        }
        return table;
    }

    /** 本类及父类中非 static、非 transient 的字段（列名即字段名），父类字段在前 */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    own.add(f);
                }
            }
            list.addAll(0, own);
        }
        return list;
    }

    /** 带 @PrimaryKey 的 long/int 字段（IEntity.id） */
    private static Field keyField(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                return f;
            }
        }
        throw new IllegalArgumentException(c.getName() + " 没有主键");
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** 其他类型以 Gson JSON 文本保存 */
    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Long) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            // Here such fields become Gson JSON text, read back by read with the field's generic
            // type, whereas LiteOrm writes Serializable fields as serialized BLOBs, so the stored
            // form differs.
            values.put(column, v instanceof String ? (String) v : GSON.toJson(v));
        }
    }

    private static Object read(Cursor cursor, int i, Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        return GSON.fromJson(cursor.getString(i), f.getGenericType());
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // 没有无参构造方法时用第一个构造方法，参数取默认值（null、0、false），字段随后从表里读出
    private static <T> T newInstance(Class<T> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructors()[0];
            for (Constructor<?> k : c.getDeclaredConstructors()) {
                if (k.getParameterTypes().length == 0) {
                    constructor = k;
                }
            }
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0) : null;
            }
            constructor.setAccessible(true);
            return c.cast(constructor.newInstance(args));
        } catch (Exception e) {
            throw new IllegalStateException(c.getName() + " 无法创建", e);
        }
    }
}
