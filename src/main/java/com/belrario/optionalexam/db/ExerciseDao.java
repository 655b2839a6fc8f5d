/*
 * Maps Exercise to the EXERCISE table for greenDAO. The Properties ordinals fix each column's
 * position, and bindValues fills insert and update statements. The two readEntity forms and
 * readKey rebuild objects from a cursor row. Column position, bind index and cursor offset are
 * tied: property n is bound at index n+1 and read at offset+n. When a column changes, the
 * Properties entry, the CREATE TABLE text, bindValues and both readEntity forms must change
 * together.
 */
package com.belrario.optionalexam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EXERCISE".
 */
public class ExerciseDao extends AbstractDao<Exercise, Long> {

	public static final String TABLENAME = "EXERCISE";

	/**
	 * Properties of entity Exercise.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The only primary key, mapped to the _id column, which SQLite treats as the rowid alias
		 * because it is declared INTEGER PRIMARY KEY.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
		public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
		public final static Property SectionCount = new Property(4, Integer.class, "sectionCount", false, "SECTION_COUNT");
		public final static Property IsUsable = new Property(5, String.class, "isUsable", false, "IS_USABLE");
		public final static Property RoleId = new Property(6, String.class, "roleId", false, "ROLE_ID");
	}

	public ExerciseDao(DaoConfig config) {
		super(config);
	}

	public ExerciseDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on an
		// existing table; with false it fails if the table is already there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"NAME\" TEXT," + // 1: name
				"\"PARENT_ID\" TEXT," + // 2: parentId
				"\"TYPE\" TEXT," + // 3: type
				"\"SECTION_COUNT\" INTEGER," + // 4: sectionCount
				"\"IS_USABLE\" TEXT," + // 5: isUsable
				"\"ROLE_ID\" TEXT);"); // 6: roleId
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Exercise entity) {
		// The statement may be reused, and a null field is skipped below. Without clearing, a
		// value bound for the previous entity would stay in that slot.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves slot 1 as NULL, so SQLite assigns a new rowid on insert;
		// updateKeyAfterInsert then copies that rowid back.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}

		String parentId = entity.getParentId();
		if (parentId != null) {
			stmt.bindString(3, parentId);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(4, type);
		}

		Integer sectionCount = entity.getSectionCount();
		if (sectionCount != null) {
			// The Integer is widened to long for binding and stored in the INTEGER column.
			stmt.bindLong(5, sectionCount);
		}

		String isUsable = entity.getIsUsable();
		if (isUsable != null) {
			stmt.bindString(6, isUsable);
		}

		String roleId = entity.getRoleId();
		if (roleId != null) {
			stmt.bindString(7, roleId);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity's block, hence offset + 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Exercise readEntity(Cursor cursor, int offset) {
		// offset marks where this entity's columns start in the row, so the same code works when
		// the row also holds other columns before them.
		Exercise entity = new Exercise( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sectionCount
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isUsable
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // roleId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Exercise entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSectionCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setIsUsable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setRoleId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Exercise entity, long rowId) {
		// Example: SQLite gives rowid 42 to an Exercise inserted with a null id, and after this
		// line getId() returns 42.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Exercise entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets update calls apply to this entity.
		return true;
	}

}
