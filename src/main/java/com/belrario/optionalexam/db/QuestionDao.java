/*
 * Maps Question to the QUESTION table for greenDAO, as ExerciseDao maps Exercise. It has four
 * columns: an id key, a required numeric parentId, a nullable isUsable integer and a subjects
 * text. Property ordinal n is bound at index n+1 and read at cursor offset+n.
 */
package com.belrario.optionalexam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "QUESTION".
 */
public class QuestionDao extends AbstractDao<Question, Long> {

	public static final String TABLENAME = "QUESTION";

	/**
	 * Properties of entity Question.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * Typed long.class, not Long: parentId is a primitive, matching the NOT NULL column.
		 */
		public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
		public final static Property IsUsable = new Property(2, Integer.class, "isUsable", false, "IS_USABLE");
		public final static Property Subjects = new Property(3, String.class, "subjects", false, "SUBJECTS");
	}

	public QuestionDao(DaoConfig config) {
		super(config);
	}

	public QuestionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"QUESTION\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
				"\"IS_USABLE\" INTEGER," + // 2: isUsable
				"\"SUBJECTS\" TEXT);"); // 3: subjects
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Question entity) {
		// As in ExerciseDao, clearing first stops a previous entity's isUsable or subjects from
		// staying bound when this entity's value is null.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Always bound, with no null check, because the column is NOT NULL.
		stmt.bindLong(2, entity.getParentId());

		Integer isUsable = entity.getIsUsable();
		if (isUsable != null) {
			stmt.bindLong(3, isUsable);
		}

		// subjects is one TEXT value; whatever structure it carries is not parsed here.
		String subjects = entity.getSubjects();
		if (subjects != null) {
			stmt.bindString(4, subjects);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Question readEntity(Cursor cursor, int offset) {
		// Only parentId is read without an isNull check, since the NOT NULL column cannot hold
		// NULL; the other three columns fall back to null.
		Question entity = new Question( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getLong(offset + 1), // parentId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isUsable
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // subjects
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Question entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setParentId(cursor.getLong(offset + 1));
		entity.setIsUsable(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setSubjects(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Question entity, long rowId) {
		// Copies the rowid SQLite assigned back into the entity, so an object inserted with a null
		// id holds its new key afterwards; for example, rowid 7 makes getId() return 7.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Question entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
