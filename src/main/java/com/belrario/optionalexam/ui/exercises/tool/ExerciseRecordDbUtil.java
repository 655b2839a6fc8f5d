/*
 * Saves and queries exercise and question rows through greenDAO, using the DaoSession that
 * MyApplication returns for one training city. A single shared instance is kept per city id:
 * asking for another id replaces it, and the stored context is the one passed when that instance
 * was made. Every method fetches the session anew and catches any exception after printing it. A
 * failed save therefore changes nothing visible to the caller, and a failed query yields an empty
 * list.
 */
package com.belrario.optionalexam.ui.exercises.tool;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.db.DaoSession;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.db.ExerciseDao;
import com.belrario.optionalexam.db.Question;
import com.belrario.optionalexam.db.QuestionDao;

import java.util.ArrayList;
import java.util.List;

public class ExerciseRecordDbUtil {
    private Context mContext;
    private String trainCityId;
    private static ExerciseRecordDbUtil exerciseRecordDbUtil;

    private ExerciseRecordDbUtil(Context context, String trainCityId) {
        mContext = context;
        this.trainCityId = trainCityId;
    }

    /**
     * A new instance is created when none exists or when a different trainCityId is requested.
     */
    public static ExerciseRecordDbUtil getInstance(Context context, String trainCityId) {
        // TextUtils.equals treats two nulls as equal, so a null id reuses an existing null-id
        // instance.
        if (exerciseRecordDbUtil == null
                || !TextUtils.equals(exerciseRecordDbUtil.trainCityId, trainCityId)) {
            exerciseRecordDbUtil = new ExerciseRecordDbUtil(context, trainCityId);
        }
        return exerciseRecordDbUtil;
    }

    /**
     * 添加纪录
     *
     * @param exercise
     */
    public void saveExerciseRecord(List<Exercise> exercise) {
        try {
            DaoSession daoSession = MyApplication.getInstance().getDaoSession(mContext, trainCityId);
            ExerciseDao exerciseDao = daoSession.getExerciseDao();
            // insertOrReplaceInTx writes the whole list in one transaction, replacing rows whose
            // key already exists instead of failing on duplicates.
            exerciseDao.insertOrReplaceInTx(exercise);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveQuestionRecord(List<Question> question) {
        try {
            DaoSession daoSession = MyApplication.getInstance().getDaoSession(mContext, trainCityId);
            QuestionDao questionDao = daoSession.getQuestionDao();
            questionDao.insertOrReplaceInTx(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取列表
     *
     * @return
     */
    public List<Exercise> getExerciseList(String parentId, String type, String roleId) {
        List<Exercise> dataList = new ArrayList<>();
        try {
            DaoSession daoSession = MyApplication.getInstance().getDaoSession(mContext, trainCityId);
            ExerciseDao seeHouseRecordDao = daoSession.getExerciseDao();
            // Only rows matching all three given values and whose IsUsable column is "1" are
            // returned. The list is filled only after the query completes, so an exception leaves
            // it empty.
            dataList.addAll(seeHouseRecordDao.queryBuilder().where(ExerciseDao.Properties.ParentId.eq
                    (parentId), ExerciseDao.Properties.Type.eq(type), ExerciseDao.Properties.RoleId
                    .eq(roleId), ExerciseDao.Properties.IsUsable.eq("1")).list());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public List<Question> getQuestionList(Object[] zjIds) {
        List<Question> dataList = new ArrayList<>();
        try {
            DaoSession daoSession = MyApplication.getInstance().getDaoSession(mContext, trainCityId);
            QuestionDao seeQuestionRecordDao = daoSession.getQuestionDao();
            // Matches questions whose ParentId is any of the given ids, again restricted to
            // IsUsable "1".
            dataList.addAll(seeQuestionRecordDao.queryBuilder().where(QuestionDao.Properties.ParentId.in(zjIds), QuestionDao.Properties.IsUsable.eq("1")).list());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
