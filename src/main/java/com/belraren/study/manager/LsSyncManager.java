/*
 * Coordinates local state with the server for the student, study plan, study rules and
 * achievements. resetAll wipes every local table through the individual managers. Each sync method
 * first checks connectivity, then either uploads local identity or pulls server data into local
 * storage. The plan and achievement syncs write server data only when no local copy exists. Every
 * rule the server returns is stored, going through LsStudyRuleManager's share-flag logic.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.util.Log;

import com.belraren.study.LsApplication;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsStudyRule;
import com.belraren.study.util.ApiUitl;
import com.tencent.android.tpush.XGPushConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LsSyncManager {
    private static final String TAG = "LsSyncManager";
    @App
    LsApplication application;

    @Bean
    LsStudentManager studentManager;

    @Bean
    LsAchievementManager achievementManager;

    @Bean
    LsWordBookManager wordBookManager;

    @Bean
    LsReviewManager reviewManager;

    @RestService
    LsApiManager apiManager;

    @RootContext
    Context context;

    @Bean
    LsThesaurusManager thesaurusManager;

    @Bean
    LsStudyPlanManager studyPlanManager;

    @Bean
    LsStudyRuleManager studyRuleManager;

    /**
     * Uses the local-only plan delete, so resetting the device never removes the plan from the
     * server.
     */
    public void resetAll(){
        studentManager.deleteAll();
        studyPlanManager.deleteStudyPlanForLocal();
        achievementManager.deleteAll();
        wordBookManager.deleteAll();
        reviewManager.deleteAll();
        thesaurusManager.deleteAll();
        studyRuleManager.deleteAll();
    }

    @Background
    public void syncStudent(){
        if(application.checkConnect()){
            try {
                LsStudent student = studentManager.getUniqueStudent();
                if(student.getToken() == null){
                    student = new LsStudent();
                    student.setToken(XGPushConfig.getToken(context));
                    studentManager.saveOrUpdateStudent(student);
                }
                if(student.getOpenId() == null || student.getOpenId().length() < 1){
                    studentManager.post(student);
                }
                Log.i(TAG,"student.getToken()=" + student.getToken()+",student.getNickname()=" + student.getNickname() +",student.getSex()=" + student.getSex());
                Log.i(TAG,"student.getCity()=" + student.getCity() + ",student.getProvince()=" + student.getProvince() + ",student.getCountry()=" + student.getCountry());
                Log.i(TAG,"student.getHeadimgurl()" +student.getHeadimgurl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    public void syncStudyPlan(){
        if(application.checkConnect()){
            try {
                LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();

                Map<String,String> params = new HashMap<String, String>();
                params.put("openId", studentManager.getUniqueStudent().getOpenId());
                String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/studyPlan.do", params);
                Log.i("syncStudyPlan", result);
                if(studyPlan == null || studyPlan.getWordCatogory() == null || studyPlan.getWordCatogory().equals("")){
                    Log.i(TAG,"获取学习计划");
                    //获取计划
                    if(result != null && !result.equals("")){
                        JSONObject resultObject = new JSONObject(result);
                        // Only a status of "0" is treated as a usable reply. Other statuses leave
                        // local data unchanged.
                        if(resultObject.optString("status").equals("0")){
                            JSONObject dataObject = resultObject.optJSONObject("data");
                            String wordCatogory = dataObject.optString("wordCatogory");
                            Integer everyDayRecitativeWords = dataObject.optInt("everyDayRecitativeWords");
                            if(wordCatogory != null && !wordCatogory.equals("") && everyDayRecitativeWords != null && everyDayRecitativeWords > 0){
                                // Saving through the plan manager also recomputes the total and
                                // finish date and posts the plan back to the server.
                                studyPlanManager.saveOrUpdateStudyPlan(wordCatogory, everyDayRecitativeWords);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    public void syncStudyRule(){
        if(application.checkConnect()){
            try {
                Log.i(TAG,"更新规则");
                postStudyRule();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    public void postStudyRule(){
        HttpPost httpRequest = new HttpPost("http://www.study-server.example:8035/LangStudy/api/home/studyRule.do");
        Log.i(TAG, "http://www.study-server.example:8035/LangStudy/api/home/studyRule.do");
        Log.i(TAG, "openId=" + studentManager.getUniqueStudent().getOpenId());
        try {
            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("openId", studentManager.getUniqueStudent().getOpenId()));
            httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
            HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);
            if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
            {String strResult= EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject=new JSONObject(strResult);
                if(jsonObject.optString("status").equals("0")){
                    responseToast(jsonObject.optJSONArray("rule"));
                }
                Log.i(TAG, "获取规则strResult="+strResult);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this stores rules rather than showing anything. Each array element becomes
     * an LsStudyRule with its server id, which is then saved. A JSONException on one element skips
     * only that element, and the loop goes on with the rest.
     */
    private void responseToast(JSONArray jsonArray){
        int y = jsonArray.length();
        for(int x = 0; x < y; x++){
            try {
                JSONObject relation = jsonArray.getJSONObject(x);
                Log.i(TAG, "study=" + relation.optString("code"));
                LsStudyRule studyRule = new LsStudyRule();
                studyRule.setId(relation.optLong("id"));
                studyRule.setMessage(relation.optString("message"));
                studyRule.setDescription(relation.optString("description"));
                studyRule.setIsMust(relation.optBoolean("isMust"));
                studyRule.setCode(relation.optString("code"));
                studyRule.setLimitNum(relation.optInt("limitNum"));
                studyRuleManager.saveOrUpdateStudyRule(studyRule);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.i(TAG,"更新规则成功");
    }

    @Background
    public void syncAchievement(){
        if(application.checkConnect()){
            try {
                LsAchievement achievement = achievementManager.getUniqueAchievement();

                if(achievement == null){
                    Map<String,String> params = new HashMap<String, String>();
                    String openId = studentManager.getUniqueStudent().getOpenId();
                    params.put("openId", openId);
                    Log.i("syncAchievement","openId=" + openId);
                    String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/home/studyAchievement.do", params);
                    Log.i("syncAchievement", result);
                    if(result != null && !result.equals("")){
                        JSONObject resultObject = new JSONObject(result);
                        if(resultObject.optString("status").equals("0")){
                            JSONObject dataObject = resultObject.optJSONObject("data");
                            LsAchievement achievement1 = new LsAchievement();
                            achievement1.setAllRecitativeWords(dataObject.optInt("allRecitativeWords"));
                            achievement1.setAllReviewWords(dataObject.optInt("allReviewWords"));
                            achievement1.setFinalTestScores(dataObject.optInt("finalTestScores"));
                            achievement1.setTodayRecitativeWords(dataObject.optInt("todayRecitativeWords"));
                            achievementManager.saveOrUpdateAchievement(achievement1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
