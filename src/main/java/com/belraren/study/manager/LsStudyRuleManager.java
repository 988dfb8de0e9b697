/*
 * Stores study rules keyed by code in the local database, along with a per-rule isShare flag.
 * saveOrUpdateStudyRule keeps that flag from the stored row, or derives it from the learner's
 * achievement totals. updateRule sets the flag directly, and getFalseRule lists the rules still
 * unshared. submitStudyRule takes every shared rule and posts a removal request for it to the
 * server, each on its own thread.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.belraren.study.LsApplication;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsStudyRule;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.rest.RestService;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@EBean
public class LsStudyRuleManager {

    private static final String TAG = "LsStudyRuleManager";

    @App
    LsApplication application;

    @Bean
    LsDaoManager daoManager;

    @RestService
    LsApiManager apiManager;

    @Bean
    LsAchievementManager achievementManager;

    @RootContext
    Context context;

    /**
     * An incoming rule with no stored match is saved with whatever isShare it already carries.
     * Once a stored rule is shared, it stays shared. An unshared rule becomes shared only when an
     * achievement exists and the rule's word limit is strictly below the total words recited. For
     * example, a limit of 500 with 600 recited words sets the flag to true, while 600 with 600
     * keeps it false.
     */
    public void saveOrUpdateStudyRule(LsStudyRule studyRule){
        LsStudyRule uniqueRule = getUniqueStudyRule(studyRule.getCode());
        if(uniqueRule != null){
            if(!uniqueRule.getIsShare()){
                if(achievementManager.getUniqueAchievement() != null
                        && studyRule.getLimitWordNum() < achievementManager.getUniqueAchievement().getAllRecitativeWords()){
                    studyRule.setIsShare(true);
                }else{
                    studyRule.setIsShare(false);
                }
            }else{
                studyRule.setIsShare(true);
            }
        }
        Dao.CreateOrUpdateStatus status=daoManager.getStudyRuleDao().createOrUpdate(studyRule);
        Log.i(TAG,status.toString());
    }

    /**
     * Changes only the isShare column, for every row whose code matches. A SQLException is printed
     * and swallowed, so the caller cannot tell whether anything changed.
     */
    public void updateRule(boolean isShare, String code){
        UpdateBuilder<LsStudyRule,Long> ub=daoManager.getStudyRuleDao().updateBuilder();
        try {
            ub.where().eq("code", code);
            ub.updateColumnValue("isShare", isShare);
            ub.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Log.i(TAG,ub.toString());
    }
    /**
     * Returns the first row whose code matches, or null when none match or the query throws.
     */
    public LsStudyRule getUniqueStudyRule(String code){
        QueryBuilder<LsStudyRule,Long> qb = daoManager.getStudyRuleDao().queryBuilder();
        try {
            qb.where().eq("code", code);
            if(qb.query() == null || qb.query().size() <= 0){
                return null;
            }
            return qb.query().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Skips the delete call when the table is already empty.
     */
    public void deleteAll(){
        List<LsStudyRule> lsStudyRuls = daoManager.getStudyRuleDao().queryForAll();
        if(lsStudyRuls != null && lsStudyRuls.size() > 0){
            daoManager.getStudyRuleDao().delete(lsStudyRuls);
        }
    }

    /**
     * Returns all rules with isShare false. The result is null, not an empty list, if the query
     * fails.
     */
    public List<LsStudyRule> getFalseRule(){
        QueryBuilder<LsStudyRule,Long> qb = daoManager.getStudyRuleDao().queryBuilder();
        List<LsStudyRule> list = null;
        try {
            qb.where().eq("isShare", false);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sends one removal request per shared rule, with the same open id for each. Query failures
     * are printed and swallowed. The method returns before any request has finished.
     */
    public void submitStudyRule(final String openId){
        QueryBuilder<LsStudyRule,Long> qb = daoManager.getStudyRuleDao().queryBuilder();
        try {
            qb.where().eq("isShare", true);
            List<LsStudyRule> list = qb.query();
            if(list != null && list.size() > 0){
                for(LsStudyRule rule : list){
                    removeRule(rule.getCode(),openId);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new raw thread that posts the code and open id as a UTF-8 form. The body
     * is read and logged only on HTTP 200. Other statuses are ignored, and IOExceptions are
     * printed.
     */
    void removeRule(final String code, final String openId){
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpPost httpRequest=new HttpPost("http://www.study-server.example:8035/LangStudy/api/home/removeStudyRule.do");
                List<NameValuePair> params=new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("code",code));
                params.add(new BasicNameValuePair("openId",openId));
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
                    HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);
                    if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
                    {
                        String strResult= EntityUtils.toString(httpResponse.getEntity());
                        Log.i("shareRule", "WXEntryShareRulestrResult="+strResult);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
