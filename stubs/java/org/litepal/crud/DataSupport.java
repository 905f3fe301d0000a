/*
 * Stand-in for LitePal's DataSupport (not the real library). A model class is stored in a table
 * of its simple name, made when missing from its own and inherited fields (non-static,
 * non-transient; String, int, long, short, float, double, boolean and their boxes; other types
 * are not stored) plus an autoincrement id column. save() inserts the model and fills its id,
 * and saving it again updates its row. A field named id in the model is the id column and is
 * filled as well.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private transient long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                put(values, quote(field.getName()), field.get(this));
            }
            String table = getClass().getSimpleName();
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
            Field idField = idField(getClass());
            if (idField != null) {
                setNumber(idField, this, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            List<Field> columns = columns(modelClass);
            Field idField = idField(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                if (idField != null) {
                    setNumber(idField, model, id);
                }
                for (Field field : columns) {
                    read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, model);
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * As LitePal does: the constructor with the fewest parameters, called with default values
     * (null, 0, false); the stored columns are then read into the fields.
     */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(args));
    }

    public static int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * conditions[0] is a where clause with ? placeholders, the rest its arguments; no
     * conditions deletes every row.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return table(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /**
     * The stored fields of a model class, the id field excepted, superclass fields first.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                own.add(field);
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Column names are quoted, so that a field may be named like an SQL keyword (e.g. select).
     */
    private static String quote(String column) {
        return '"' + column + '"';
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getLong(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, (float) cursor.getDouble(index));
        } else {
            setNumber(field, model, cursor.getLong(index));
        }
    }

    private static void setNumber(Field field, Object model, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(model, (int) value);
        } else if (type == short.class || type == Short.class) {
            field.set(model, (short) value);
        } else {
            field.set(model, value);
        }
    }
}
