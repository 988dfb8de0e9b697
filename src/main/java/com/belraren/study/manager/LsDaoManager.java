/*
 * Opens the SQLCipher-backed ORMLite helper and caches DAOs for eight entity types that the other
 * managers use to reach the local tables. afterInject must run before any getter is used;
 * LsDaoManager_ runs it during construction. Because the DAOs are static fields, every instance
 * hands out the ones set by the most recent afterInject. On a run where the ISCOPY flag is unset,
 * the bundled languageStudy.db asset is first copied out to the app's external files directory.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.belraren.study.LsConstants;
import com.belraren.study.dao.LsDBHelper;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsGmatThesaurus;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsSatThesaurus;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsStudyRule;
import com.belraren.study.pojo.LsWordBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LsDaoManager {
    /**
     * Static, so each afterInject overwrites these for all instances; until the first afterInject,
     * every getter returns null.
     */
    private static RuntimeExceptionDao<LsStudyPlan, Long> studyPlanDao;
    private static RuntimeExceptionDao<LsStudyRule, Long> studyRuleDao;
    private static RuntimeExceptionDao<LsAchievement, Long> achievementDao;
    private static RuntimeExceptionDao<LsSatThesaurus, Long> satThesaurusDao;
    private static RuntimeExceptionDao<LsGmatThesaurus, Long> gmatThesaurusDao;
    private static RuntimeExceptionDao<LsStudent, Long> studentDao;
    private static RuntimeExceptionDao<LsReview, Long> reviewDao;
    private static RuntimeExceptionDao<LsWordBook,Long> wordBookDao;
    LsDBHelper dbHelper;

    @RootContext
    Context context;
    SharedPreferences sharedPreferences;

    @AfterInject
    void afterInject() {
        // SQLCipher's native libraries must be loaded before the helper opens its database.
        SQLiteDatabase.loadLibs(context);
        dbHelper = OpenHelperManager.getHelper(context, LsDBHelper.class);

        studyPlanDao = dbHelper.getRuntimeExceptionDao(LsStudyPlan.class);
        studyRuleDao = dbHelper.getRuntimeExceptionDao(LsStudyRule.class);
        achievementDao = dbHelper.getRuntimeExceptionDao(LsAchievement.class);
        satThesaurusDao = dbHelper.getRuntimeExceptionDao(LsSatThesaurus.class);
        gmatThesaurusDao = dbHelper.getRuntimeExceptionDao(LsGmatThesaurus.class);
        studentDao = dbHelper.getRuntimeExceptionDao(LsStudent.class);
        reviewDao = dbHelper.getRuntimeExceptionDao(LsReview.class);
        wordBookDao=dbHelper.getRuntimeExceptionDao(LsWordBook.class);

        sharedPreferences = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        // ISCOPY defaults to false, so the first run copies; the flag becomes true only after a
        // copy completes.
        Boolean is_first = sharedPreferences.getBoolean("ISCOPY", false);
        if(!is_first){
            copyAddrDB();
        }

    }

    /**
     * Any existing file at LsConstants.DB_PATH is deleted first, then the asset is streamed into
     * the external files directory.
     */
    public void copyAddrDB() {//拷贝数据库
        FileOutputStream fos = null;
        InputStream is = null;

            try {
                File f = new File(LsConstants.DB_PATH);
                if(f.exists()){
                    Log.i("log:SplashActivity","数据库已经存在。。。");
                    f.delete();
                }
                Log.i("log:SplashActivity","开始拷贝了。。。。");
                is = context.getAssets().open("languageStudy.db");
                fos = new FileOutputStream(context.getExternalFilesDir(null)+File.separator+"languageStudy.db");
                byte[] bt = new byte[1024*8];
                int len;
                // read returns -1 at end of stream, and only the len bytes actually read are
                // written, so a final partial chunk of 300 bytes writes exactly 300.
                while((len=is.read(bt))!=-1){
                    fos.write(bt,0,len);
                }
                is.close();
                fos.close();
                // Reached only when no IOException occurred, so a failed copy leaves ISCOPY false
                // and is retried on the next afterInject.
                sharedPreferences.edit().putBoolean("ISCOPY", true).commit();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes whichever streams were opened if an exception skipped the closes above;
                // errors while closing are only printed.
                try{
                    if(is!=null){
                        is.close();
                    }
                    if(fos!=null){
                        fos.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
        }

    }
    /**
     * Each getter returns the shared static DAO assigned in afterInject.
     */
    public RuntimeExceptionDao<LsStudyPlan, Long> getStudyPlanDao() {
        return studyPlanDao;
    }

    public RuntimeExceptionDao<LsStudyRule, Long> getStudyRuleDao() {
        return studyRuleDao;
    }

    public RuntimeExceptionDao<LsStudent, Long> getStudentDao() {
        return studentDao;
    }


    public RuntimeExceptionDao<LsAchievement, Long> getAchievementDao() {
        return achievementDao;
    }

    public RuntimeExceptionDao<LsSatThesaurus, Long> getSatThesaurusDao() {
        return satThesaurusDao;
    }

    public RuntimeExceptionDao<LsGmatThesaurus, Long> getGmatThesaurusDao() {
        return gmatThesaurusDao;
    }

    public RuntimeExceptionDao<LsReview, Long> getReviewDao() {
        return reviewDao;
    }

    public RuntimeExceptionDao<LsWordBook, Long> getWordBookDao() {
        return wordBookDao;
    }
}
