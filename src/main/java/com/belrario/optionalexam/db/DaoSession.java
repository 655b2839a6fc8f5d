/*
 * Builds one greenDAO session over an open SQLiteDatabase. It clones the shared per-DAO configs
 * for ExerciseDao and QuestionDao and gives each clone its own identity scope of the requested
 * type. It then creates the two DAOs on those clones and registers them with the base session by
 * entity class. clear() empties both identity scopes, and the getters return the same DAO
 * instances for the life of the session.
 */
package com.belrario.optionalexam.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig exerciseDaoConfig;
	private final DaoConfig questionDaoConfig;

	private final ExerciseDao exerciseDao;
	private final QuestionDao questionDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
					daoConfigMap) {
		super(db);

		// Cloning keeps this session's identity scope apart from other sessions built from the
		// same config map. A missing map entry makes get return null, so the clone call throws.
		exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
		exerciseDaoConfig.initIdentityScope(type);
		questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
		questionDaoConfig.initIdentityScope(type);

		exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
		questionDao = new QuestionDao(questionDaoConfig, this);

		registerDao(Exercise.class, exerciseDao);
		registerDao(Question.class, questionDao);
	}

	public void clear() {
		exerciseDaoConfig.getIdentityScope().clear();
		questionDaoConfig.getIdentityScope().clear();
	}

	public ExerciseDao getExerciseDao() {
		return exerciseDao;
	}

	public QuestionDao getQuestionDao() {
		return questionDao;
	}

}
