/*
 * Maps plain objects to SQLite rows by reflection. columns() picks the fields, and table() builds
 * a CREATE TABLE IF NOT EXISTS from them before each insert, query or delete. The read path turns
 * each cursor row back into a new instance through its no-argument constructor. Every DbUtils from
 * create() reuses the open database kept for the same path.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.b.c.k;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's DbUtils (not served by any registry), written from this app's calls,
 * under the short names it uses: a(entity) saves, a(Selector) finds the first match, a(Class)
 * deletes all, a(Class, k) deletes the matches, b(Class) and b(Selector) find all matches and
 * b(entity) deletes one. An entity is a table of its own; its instance fields of type int, long,
 * boolean and String are the columns, and "int id" is the generated key. Values reach SQLite as
 * parameters.
 */
public class DbUtils {
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<String, SQLiteDatabase>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(path);
            if (database == null || !database.isOpen()) {
                database = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
                DATABASES.put(path, database);
            }
            return new DbUtils(database);
        }
    }

    public void a(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (field.getName().equals("id") || value == null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            database.insertOrThrow(table(entity.getClass()), null, values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T a(Selector selector) throws DbException {
        List<T> found = b(selector);
        return found.isEmpty() ? null : found.get(0);
    }

    public void a(Class<?> entityType) throws DbException {
        delete(entityType, null, null);
    }

    public void a(Class<?> entityType, k where) throws DbException {
        delete(entityType, where.getClause(), where.getArgs());
    }

    public <T> List<T> b(Class<T> entityType) throws DbException {
        return b(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> b(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        k where = selector.getWhere();
        List<T> found = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.query(table(type), null, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs(), null, null, "id");
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (field.getType() == boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (field.getType() == long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else {
                        field.set(entity, cursor.getInt(index));
                    }
                }
                found.add(entity);
            }
            return found;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void b(Object entity) throws DbException {
        try {
            Field id = entity.getClass().getDeclaredField("id");
            id.setAccessible(true);
            delete(entity.getClass(), "id = ?", new String[] {String.valueOf(id.get(entity))});
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private void delete(Class<?> entityType, String clause, String[] args) throws DbException {
        try {
            database.delete(table(entityType), clause, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * The table of the entity type, created at first use.
     */
    private String table(Class<?> entityType) {
        String name = entityType.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(entityType)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        database.execSQL(sql.append(")").toString());
        return name;
    }

    /**
     * Only int, long, boolean and String fields become columns, so fields of other types, such as
     * double or Date, are neither stored nor read back, unlike xUtils, which maps those through
     * its column converters.
     */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && (type == int.class || type == long.class
                    || type == boolean.class || type == String.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }
}
