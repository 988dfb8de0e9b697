/*
 * Keeps the local student row through LsDaoManager and registers students with the server.
 * getUniqueStudent treats the newest row as the current student and returns a blank LsStudent when
 * none exists, never null. post sends the profile as a UTF-8 form. If the reply is 200 and its
 * JSON carries a non-empty openId, post stores that id on the student and saves the student
 * locally. LsStudentManager_ runs post on a background thread.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.belraren.study.LsApplication;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsStudent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LsStudentManager {
    private static final String TAG="LsStudentManager";
    @Bean
    LsDaoManager daoManager;
    @App
    LsApplication application;
    @RestService
    LsApiManager apiManager;
    @RootContext
    Context context;

    /**
     * 获取学生详细信息
     */
    public LsStudent getUniqueStudent() {
        RuntimeExceptionDao<LsStudent, Long> runtimeExceptionDao = daoManager.getStudentDao();
        List<LsStudent> studentList = runtimeExceptionDao.queryForAll();
        // queryForAll's list is used without a null check; with several rows, the last one is
        // returned.
        if (studentList.size()>0){
            return studentList.get(studentList.size()-1);
        }

        return new LsStudent();
    }

    public void saveOrUpdateStudent(LsStudent student) {
        RuntimeExceptionDao<LsStudent, Long> runtimeExceptionDao = daoManager.getStudentDao();
        // Inserts when the id is not yet stored and updates otherwise; the status is only logged.
        Dao.CreateOrUpdateStatus createOrUpdateStatus = runtimeExceptionDao.createOrUpdate(student);
        Log.i(TAG, createOrUpdateStatus.toString());
    }

    public void deleteAll() {
        // Loads every row and deletes them as one collection; an empty table causes no delete
        // call.
        List<LsStudent> studentList = daoManager.getStudentDao().queryForAll();
        if(studentList!=null&&studentList.size()>0){
            daoManager.getStudentDao().delete(studentList);
        }
    }

    /**
     * 用户注册
     * @param student     student
     */
    @Background
    public void post(LsStudent student) {
        //创建HttpPost对象。参数是URL字符串

        HttpPost httpRequest = new HttpPost("http://api.example:8035/LangStudy/api/personalCenter/register.do");
        //Post参数用NameValuePair列表储存

        List<NameValuePair> params = new ArrayList<>();

        // Eight profile fields are sent as form pairs under the names the register endpoint reads.
        params.add(new BasicNameValuePair("openId", student.getOpenId()));
        params.add(new BasicNameValuePair("token", student.getToken()));
        params.add(new BasicNameValuePair("nickname", student.getNickname()));
        params.add(new BasicNameValuePair("sex", student.getSex()));
        params.add(new BasicNameValuePair("city", student.getCity()));
        params.add(new BasicNameValuePair("province", student.getProvince()));
        params.add(new BasicNameValuePair("country", student.getCountry()));
        params.add(new BasicNameValuePair("headimgurl", student.getHeadimgurl()));

        try {
            //设置请求参数
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            //取得HTTP response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);


            //若状态码为200 ok
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                //取出回应字串
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                // The raw reply is logged before parsing, so a malformed body can still be seen in
                // the log.
                Log.i(TAG, "注册strResult=" + strResult);
                // optString yields an empty string when openId is missing, so a reply without it,
                // or any status other than 200, leaves the local row untouched.
                if(!new JSONObject(strResult).optString("openId").isEmpty()){
                    student.setOpenId(new JSONObject(strResult).optString("openId"));
                    saveOrUpdateStudent(student);
                }
            }

        } catch (IOException e) {
            // Network and JSON failures are only printed; in either case the student is not saved.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
