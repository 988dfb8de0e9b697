/*
 * Decides, from the review table reached through LsDaoManager, which words are due for review, and
 * counts studied words. getReviewsWord and isReviews apply the same thresholds to the number of
 * days since each row's time. Stages 1 and 2 are due after 1 day, stage 3 after 2, stage 4 after 3
 * and stage 5 after 8. A row with any other stage is never due. getStudyNum and getTodayNum
 * instead filter in SQL on the stage and time columns.
 */
package com.belraren.study.manager;

import android.annotation.SuppressLint;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.processing.LsDateProcessing;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LsReviewManager {
    private static final String TAG = "LsReviewManager";
    @Bean
    LsDaoManager daoManager;

    /**
     * Loads all rows and deletes them together; an empty table causes no delete call.
     */
    public void deleteAll() {
        List<LsReview> reviewList = daoManager.getReviewDao().queryForAll();
        if(reviewList!=null&&reviewList.size()>0){
            daoManager.getReviewDao().delete(reviewList);
        }
    }

    public void saveOrUpdateReview(LsReview review) {
        // review must be non-null, since its English text is logged before the write.
        Log.v(TAG, "插入或更新复习表:"+review.getEnglish());
        RuntimeExceptionDao<LsReview, Long> runtimeExceptionDao = daoManager.getReviewDao();
        Dao.CreateOrUpdateStatus createOrUpdateStatus = runtimeExceptionDao.createOrUpdate(review);
        Log.i(TAG, createOrUpdateStatus.toString());
    }

    /**
     * 艾宾浩斯四法则 时间推算     推出需要复习的单词
     * 　1，推出本次日期，即应该复习的日期
     * 　2,获取复习表的全部单词  在根据日期遗忘阶段  筛选单词
     */
    @SuppressLint("SimpleDateFormat")
    public List<LsReview> getReviewsWord() {
        LsDateProcessing ldProcessing = new LsDateProcessing(); //时间计算
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd, the same form getTodayNum matches against the time column.
        String NewTime = df.format(new Date()); // 当前日期
        List<LsReview> list = new ArrayList<LsReview>();
        //1,本次需要复习的单词
        List<LsReview> reviews = daoManager.getReviewDao().queryForAll();
        //2,根据复习的天数，筛出需要复习的单词
        for(int i=0;i<reviews.size();i++){
            // days is whatever LsDateProcessing.getTimeDifference returns for the stored time and
            // today; a stage-3 row with days 2 is due, while with days 1 it is not.
            int days = ldProcessing.getTimeDifference(reviews.get(i).getTime(), NewTime);//学习时间 与 现在时间差
            int stage = reviews.get(i).getStage();
            // Stages outside 1 to 5, such as -1, match no case and are skipped.
            switch (stage){
                case 1:
                    if(days>=1){
                        list.add(reviews.get(i));
                    }
                    break;
                case 2:
                    if(days>=1){
                        list.add(reviews.get(i));
                    }
                    break;
                case 3:
                    if(days>=2){
                        list.add(reviews.get(i));
                    }
                    break;
                case 4:
                    if(days>=3){
                        list.add(reviews.get(i));
                    }
                    break;
                case 5:
                    if(days>=8){
                        list.add(reviews.get(i));
                    }
                    break;

            }
        }
        return list;
    }

    /**
     * 艾宾浩斯四法则 时间推算     判断是否有需要复习的单词
     * 　1，推出本次日期，即应该复习的日期
     * 　2,获取复习表的全部单词  在根据日期遗忘阶段  筛选单词
     */
    @SuppressLint("SimpleDateFormat")
    public boolean isReviews() {
        // Uses the same thresholds as getReviewsWord but returns at the first due row, so for the
        // same day it is true exactly when that list would be non-empty.
        LsDateProcessing ldProcessing = new LsDateProcessing(); //时间计算
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String NewTime = df.format(new Date()); // 当前日期
        //1,本次需要复习的单词
        List<LsReview> reviews = daoManager.getReviewDao().queryForAll();
        //2,根据复习的天数，筛出需要复习的单词
        for(int i=0;i<reviews.size();i++){
            int days = ldProcessing.getTimeDifference(reviews.get(i).getTime(), NewTime);//学习时间 与 现在时间差
            int stage = reviews.get(i).getStage();
            switch (stage){
                case 1:
                    if(days>=1){
                       return true;
                    }
                    break;
                case 2:
                    if(days>=1){
                        return true;
                    }
                    break;
                case 3:
                    if(days>=2){
                        return true;
                    }
                    break;
                case 4:
                    if(days>=3){
                        return true;
                    }
                    break;
                case 5:
                    if(days>=8){
                        return true;
                    }
                    break;

            }
        }
        return false;
    }

    /**
     * 获取学习单词数量
     */
    public long getStudyNum(){
        QueryBuilder<LsReview, Long> qb = daoManager.getReviewDao().queryBuilder();
        int stage = -1;
        List<LsReview> list = null;
        try {
            // Counts rows whose stage is not -1; under SQL comparison rules, a row with a null
            // stage also fails this test and is not counted.
            qb.where().not().eq("stage", stage);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(list!=null){
            return list.size();
        }else{
            return 0;
        }
    }

    public long getTodayNum(){
        QueryBuilder<LsReview, Long> qb = daoManager.getReviewDao().queryBuilder();
        java.util.Date date = new java.util.Date();    //获取当前系统时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(date);

        int stage = 1;
        List<LsReview> list = null;
        try {
            // Only exact string matches on time count, so a stage-1 row stored with another date
            // format or with a time part is left out.
            qb.where().eq("stage", stage).and().eq("time", dateString);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(list!=null){
            return list.size();
        }else{
            return 0;
        }
    }

}
