/*
 * Maps one entity class to one SQLite table and runs its count, list, insert, update and delete on
 * the shared database in VelosterDroid.database, so VelosterDroid.build must have run before an
 * instance is made. The constructor reads the class's @Column fields once, makes them accessible,
 * keeps them in columns, remembers the @Id field and creates the table if it is missing. list and
 * values then walk that same columns list, so reading and writing rows always use the same fields
 * and column names.
 */
package br.com.allavio.veloster.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import br.com.allavio.veloster.orm.RepositoryModel;
import br.com.allavio.veloster.orm.annotations.Column;
import br.com.allavio.veloster.orm.annotations.Id;
import br.com.allavio.veloster.orm.annotations.Table;
import br.com.allavio.veloster.orm.model.EntityLazy;
import br.com.allavio.veloster.sql.type.Criteria;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the SQL of one entity's table (mapped by its @Table, @Column and @Id fields) on the
 * database VelosterDroid opened. Repository proxies forward to it; getVeloster() returns it.
 */
public class Veloster<E> implements RepositoryModel<E> {

	private final Class<E> entity;
	private final String table;
	private final List<Field> columns = new ArrayList<>();
	private Field id;

	public Veloster(Class<E> entity) {
		this.entity = entity;
		this.table = entity.getAnnotation(Table.class).name();
		List<String> definitions = new ArrayList<>();
		for (Field field : entity.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column == null)
				continue;
			field.setAccessible(true);
			columns.add(field);
			if (field.isAnnotationPresent(Id.class)) {
				id = field;
				definitions.add(column.name() + " INTEGER PRIMARY KEY AUTOINCREMENT");
			} else
				definitions.add(column.name() + (field.getType() == String.class ? " TEXT" : " INTEGER"));
		}
		// IF NOT EXISTS lets a repository be built again without error; a table that already
		// exists keeps its old columns.
		VelosterDroid.database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + String.join(", ", definitions) + ")");
	}

	@Override
	public long count() {
		return DatabaseUtils.queryNumEntries(VelosterDroid.database, table);
	}

	@Override
	public List<E> list() {
		List<E> result = new ArrayList<>();
		// Ordering by the autoincrement id column returns the rows in insertion order.
		try (Cursor cursor = VelosterDroid.database.query(table, null, null, null, null, null, name(id))) {
			// The entity needs a no-argument constructor, which may be private because it is made
			// accessible here.
			Constructor<E> constructor = entity.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				E row = constructor.newInstance();
				for (Field field : columns) {
					int index = cursor.getColumnIndexOrThrow(name(field));
					// Columns that are not TEXT are read with getLong, so such fields must accept
					// a boxed Long.
					field.set(row, field.getType() == String.class ? cursor.getString(index) : cursor.getLong(index));
				}
				result.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * insertOrThrow returns the new row id, which is set on the entity, so the entity must extend
	 * EntityLazy; a failed insert throws instead of returning -1.
	 */
	@Override
	public void persist(E entity) {
		((EntityLazy<?>) entity).setId(VelosterDroid.database.insertOrThrow(table, null, values(entity)));
	}

	@Override
	public void merge(E entity) {
		// The id is bound as a text argument, and only the row whose id column equals it is
		// updated.
		VelosterDroid.database.update(table, values(entity), name(id) + " = ?",
				new String[] { String.valueOf(((EntityLazy<?>) entity).getId()) });
	}

	@Override
	public Veloster<E> getVeloster() {
		return this;
	}

	/** Deletes the rows the criteria selects: with no restriction, every row of its entity's table. */
	public void deleteByCriteria(Criteria criteria) {
		// The table comes from the criteria's entity rather than this instance's, and the null
		// where clause deletes every row.
		VelosterDroid.database.delete(criteria.getEntity().getAnnotation(Table.class).name(), null, null);
	}

	private static String name(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	/** The entity's column values without the id, which SQLite generates. */
	private ContentValues values(E entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns) {
				if (field == id)
					continue;
				Object value = field.get(entity);
				// A null value is written as SQL NULL; any Number is stored as a long, e.g. an Int
				// 7 as 7L.
				if (value == null)
					values.putNull(name(field));
				else if (value instanceof String)
					values.put(name(field), (String) value);
				else
					values.put(name(field), ((Number) value).longValue());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

}
