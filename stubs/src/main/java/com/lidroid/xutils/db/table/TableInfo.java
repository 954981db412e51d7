// Small working replacement of xUtils 2's table model (outside code not served): how a bean
// class maps to a table, by reflection. Each non-static, non-transient field of a plain type
// (String, number, boolean), in the class and its superclasses, is a column of the same name.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	private static final Map<Class<?>, TableInfo> cache = new HashMap<Class<?>, TableInfo>();

	public final String name;
	public final List<Field> columns = new ArrayList<Field>();
	/** The primary key column, or null. */
	public final Field id;

	private TableInfo(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		name = table != null ? table.name() : type.getName().replace('.', '_');
		Field key = null;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || !isPlain(f.getType())) {
					continue;
				}
				f.setAccessible(true);
				columns.add(f);
				if (f.isAnnotationPresent(Id.class)
						|| (key == null && ("id".equals(f.getName()) || "_id".equals(f.getName())))) {
					key = f;
				}
			}
		}
		id = key;
	}

	public static synchronized TableInfo get(Class<?> type) {
		TableInfo info = cache.get(type);
		if (info == null) {
			info = new TableInfo(type);
			cache.put(type, info);
		}
		return info;
	}

	private static boolean isPlain(Class<?> t) {
		return t == String.class || t.isPrimitive() && t != char.class || t == Integer.class || t == Long.class
				|| t == Short.class || t == Byte.class || t == Double.class || t == Float.class || t == Boolean.class;
	}

	public static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	public String createSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			Field f = columns.get(i);
			Class<?> t = f.getType();
			String type = t == String.class ? "TEXT"
					: (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL"
							: "INTEGER";
			sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(type);
			if (f == id) {
				sql.append(" PRIMARY KEY");
				if (type.equals("INTEGER")) {
					sql.append(" AUTOINCREMENT");
				}
			}
		}
		return sql.append(')').toString();
	}

	public List<KeyValue> values(Object entity) {
		List<KeyValue> list = new ArrayList<KeyValue>();
		for (Field f : columns) {
			try {
				list.add(new KeyValue(f.getName(), f.get(entity)));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	/** A new bean filled from the cursor's current row (columns matched by name, any case). */
	public Object read(Class<?> type, Cursor cursor) throws ReflectiveOperationException {
		java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object bean = ctor.newInstance();
		String[] names = cursor.getColumnNames();
		for (Field f : columns) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equalsIgnoreCase(f.getName())) {
					f.set(bean, cursorValue(cursor, i, f.getType()));
					break;
				}
			}
		}
		return bean;
	}

	private static Object cursorValue(Cursor c, int i, Class<?> t) {
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				return null;
			}
			return t == boolean.class ? Boolean.FALSE : defaultNumber(t);
		}
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) c.getInt(i);
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		return null;
	}

	private static Object defaultNumber(Class<?> t) {
		if (t == long.class) {
			return 0L;
		} else if (t == double.class) {
			return 0d;
		} else if (t == float.class) {
			return 0f;
		} else if (t == short.class) {
			return (short) 0;
		} else if (t == byte.class) {
			return (byte) 0;
		}
		return 0;
	}
}
