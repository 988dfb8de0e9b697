/*
 * Keeps one study plan locally and mirrors it to the server. getUniqueStudyPlan reads the newest
 * stored row. saveOrUpdateStudyPlan rebuilds that row from a word category and a daily word count,
 * sets the total word count and a projected finish date, stores it, and then calls
 * submitStudyPlan. The delete methods clear the local table. deleteAll also asks the server to
 * drop the plan, while deleteStudyPlanForLocal leaves the server alone. The network methods do
 * nothing unless the application reports a connection.
 */
package com.belraren.study.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.belraren.study.LsApplication;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.util.ApiUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
public class LsStudyPlanManager {
    private static final String TAG = "LsStudyPlanManager";

    @App
    LsApplication application;

    @Bean
    LsDaoManager daoManager;

    @Bean
    LsStudentManager studentManager;

    @RestService
    LsApiManager apiManager;

    @RootContext
    Context context;

    /**
     * Returns the last row from queryForAll, so if several rows exist, the last one returned is
     * treated as the plan. An empty table gives a blank LsStudyPlan whose category and daily count
     * are null, rather than null itself.
     */
    public LsStudyPlan getUniqueStudyPlan(){
        List<LsStudyPlan> lsStudyPlans = daoManager.getStudyPlanDao().queryForAll();
        if(lsStudyPlans.size() > 0){
            return lsStudyPlans.get(lsStudyPlans.size() - 1);
        }else{
            return new LsStudyPlan();
        }
    }

    /**
     * Callers must pass a non-null wordCatogory, because it is compared with equals. Both branches
     * give the plan the same category, daily count and total. They differ only in which object is
     * saved: the first branch starts a fresh object with no stored id, so createOrUpdate inserts a
     * new row; the second reuses the loaded row, so it is updated in place.
     */
    public void saveOrUpdateStudyPlan(String wordCatogory, Integer everyDayRecitativeWords){
        LsStudyPlan studyPlan = getUniqueStudyPlan();
        Integer totalWords  = 0;
        // A plan missing either field counts as no plan, which includes the blank plan that
        // getUniqueStudyPlan returns for an empty table.
        if(studyPlan.getWordCatogory() == null || studyPlan.getEveryDayRecitativeWords() == null){
            studyPlan = new LsStudyPlan();
            studyPlan.setWordCatogory(wordCatogory);
            studyPlan.setEveryDayRecitativeWords(everyDayRecitativeWords);
            if(wordCatogory.equals("GMAT"))
                totalWords = daoManager.getGmatThesaurusDao().queryForAll().size();
            else if(wordCatogory.equals("SAT"))
                totalWords = daoManager.getSatThesaurusDao().queryForAll().size();
            // A category other than GMAT or SAT, or an empty thesaurus table, leaves the count at
            // 0. The count then falls back to 100, which keeps the total and the finish date
            // meaningful.
            if(totalWords == 0){
                totalWords = 100;
            }
            studyPlan.setTotalWords(totalWords);
        }else{
            if(wordCatogory.equals("GMAT"))
                totalWords = daoManager.getGmatThesaurusDao().queryForAll().size();
            else if(wordCatogory.equals("SAT"))
                totalWords = daoManager.getSatThesaurusDao().queryForAll().size();
            if(totalWords == 0){
                totalWords = 100;
            }
            studyPlan.setWordCatogory(wordCatogory);
            studyPlan.setEveryDayRecitativeWords(everyDayRecitativeWords);
            studyPlan.setTotalWords(totalWords);
        }
        // The finish date is computed from the values just set, so it always matches the saved
        // total and daily count.
        studyPlan.setFinishDate(computeFinishDate(totalWords,everyDayRecitativeWords));
        Dao.CreateOrUpdateStatus status=daoManager.getStudyPlanDao().createOrUpdate(studyPlan);
        Log.i(TAG,"保存学习计划"+studyPlan.getId()+"/"+studyPlan.getWordCatogory()+"/"+studyPlan.getEveryDayRecitativeWords()+"/"+studyPlan.getTotalWords());
        Log.i(TAG,status.toString());
        // The call goes through virtual dispatch, so on the LsStudyPlanManager_ subclass the
        // upload is queued on a background thread and this method returns without waiting for the
        // network.
        submitStudyPlan(studyPlan);
    }

    @Background
    public void submitStudyPlan(LsStudyPlan studyPlan) {
        if(application.checkConnect()){
            String openId = studentManager.getUniqueStudent().getOpenId();
            Map<String,String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("wordCatogory", studyPlan.getWordCatogory());
            params.put("everyDayRecitativeWords", studyPlan.getEveryDayRecitativeWords().toString());
            String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/editStudyPlan.do", params);
            Log.i("submitStudyPlan", result);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String computeFinishDate(Integer totalWords, Integer everyDayRecitativeWords){
        //推算完成时间
        Integer totalFinishDate = totalWords / everyDayRecitativeWords + 15;
        Date now = new Date();
        Calendar c=Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH, totalFinishDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String result = sdf.format(c.getTime());
        Log.i(TAG, "finish Date:" + result);
        return result;
    }

    /**
     * Clears every local plan row first and then asks the server to delete its copy. On the
     * subclass, the server call runs in the background.
     */
    public void deleteAll(){
        daoManager.getStudyPlanDao().delete(daoManager.getStudyPlanDao().queryForAll());
        deleteStudyPlan();
    }

    /**
     * Local-only variant, used when the whole local state is being reset without touching the
     * server.
     */
    public void deleteStudyPlanForLocal(){
        daoManager.getStudyPlanDao().delete(daoManager.getStudyPlanDao().queryForAll());
    }

    @Background
    public void deleteStudyPlan() {
        if(application.checkConnect()){
            Map<String,String> params = new HashMap<String, String>();
            String openId = studentManager.getUniqueStudent().getOpenId();
            params.put("openId", openId);
            String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/deleteStudyPlan.do", params);
            Log.i(TAG, "deleteStudyPlan:" + result);
            Log.i(TAG, "openId:" + openId);
        }
    }
}
