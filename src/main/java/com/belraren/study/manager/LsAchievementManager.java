/*
 * Keeps the student's achievement record in the local ORMLite table from LsDaoManager and reports
 * its totals to the server. The newest row is treated as the one current record. Reads and writes
 * go through getUniqueAchievement and saveOrUpdateAchievement. submitAchievement combines that
 * record with the login flag in the LSFIRST preferences and the openId of the stored student. A
 * record must already exist before submitAchievement or deleteTodayRecitativeWords is called,
 * because both use it without a null check.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.belraren.study.LsApplication;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.util.ApiUitl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.rest.RestService;

@EBean
public class LsAchievementManager {
    private static final String TAG = "LsAchievementManager";
    @Bean
    LsDaoManager daoManager;
    @Bean
    LsStudentManager studentManager;
    @App
    LsApplication application;
    @RestService
    LsApiManager apiManager;
    @RootContext
    Context context;

    /**
     * Returns the last element of queryForAll as the current record, or null when the table is
     * empty; with three rows, index 2 is returned.
     */
    public LsAchievement getUniqueAchievement() {
        RuntimeExceptionDao<LsAchievement, Long> runtimeExceptionDao = daoManager.getAchievementDao();

        List<LsAchievement> achievementList = runtimeExceptionDao.queryForAll();
        if (achievementList != null && achievementList.size() > 0) {
            return achievementList.get(achievementList.size() - 1);
        }
        return null;
    }

    public void saveOrUpdateAchievement(LsAchievement achievement) {
        RuntimeExceptionDao<LsAchievement, Long> runtimeExceptionDao = daoManager.getAchievementDao();
        // createOrUpdate inserts when the id is not yet stored and updates that row otherwise; the
        // returned status is only logged.
        Dao.CreateOrUpdateStatus createOrUpdateStatus = runtimeExceptionDao.createOrUpdate(achievement);
        Log.i(TAG, createOrUpdateStatus.toString());
    }

    /**
     * 学习成就提交  背景进程
     */
    @Background
    public void submitAchievement() {
        // Nothing is sent when there is no connection or when the LOGIN flag is unset, since the
        // flag defaults to false.
        if (application.checkConnect()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
            boolean isLogin = sharedPreferences.getBoolean("LOGIN", false);
            if (isLogin) {
                // getUniqueStudent returns a blank student when none is stored, so openId can then
                // be null.
                String openId = studentManager.getUniqueStudent().getOpenId();
                LsAchievement achievement = getUniqueAchievement();
                Integer recitativeNum = achievement.getAllRecitativeWords();
                Map<String, String> recParams = new HashMap<String, String>();
                recParams.put("recitativeWordNum", recitativeNum.toString());
                recParams.put("openId", openId);
                // Each of the three posts sends one total together with the openId as string form
                // fields, in this order: recited words, reviewed words, test score.
                ApiUitl.httpPost("http://api.example:8035/LangStudy/api/studyAndReview/addRecitativeWordsNum.do", recParams);//增加记忆单词数量

                Integer reviewnum = achievement.getAllReviewWords();
                Map<String, String> reviewParams = new HashMap<String, String>();
                reviewParams.put("reviewWordsNum", reviewnum.toString());
                reviewParams.put("openId", openId);
                ApiUitl.httpPost("http://api.example:8035/LangStudy/api/studyAndReview/addReviewWordsNum.do", reviewParams);//增加复习单词数量

                Integer scores = achievement.getFinalTestScores();
                Map<String, String> scoresParams = new HashMap<String, String>();
                scoresParams.put("scores", scores.toString());
                scoresParams.put("openId", openId);
                ApiUitl.httpPost("http://api.example:8035/LangStudy/api/test/updateScore.do", scoresParams);//更新测试成绩
            }
        }
    }


    /**
     * Every row is loaded and then deleted as one collection; an empty table causes no delete
     * call.
     */
    public void deleteAll() {
        List<LsAchievement> achievements = daoManager.getAchievementDao().queryForAll();
        if (achievements != null && achievements.size() > 0) {
            daoManager.getAchievementDao().delete(achievements);
        }
    }

    public void deleteTodayRecitativeWords() {
        LsAchievement achievement = getUniqueAchievement();
        // Only the daily counter is zeroed; the cumulative totals are kept, and the record is
        // written back by id.
        achievement.setTodayRecitativeWords(0);
        saveOrUpdateAchievement(achievement);
    }
}
