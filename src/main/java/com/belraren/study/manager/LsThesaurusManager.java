/*
 * Keeps a local vocabulary in two parallel ORMLite tables, one for GMAT and one for SAT, and
 * converts their rows to and from the shared LsThesaurus type. A sync runs in three steps.
 * syncThesaurus(Activity) posts the student's openId and the last update time in the background.
 * closeUpload then reads the status on the UI thread and stamps a new time. Finally
 * syncThesaurus(JSONArray, Activity) turns each word and its relation words into table rows
 * through setThesaurus. Every sync path ends in closeActivity, which returns to the home screen.
 * Writes convert LsThesaurus to a table entity through the modify mappers, and reads convert back
 * through the change mappers. The "Y"/"N" status column is the study state shared by the sync,
 * deleteAll and studyWordNum.
 */
package com.belraren.study.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.j256.ormlite.stmt.QueryBuilder;
import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.pojo.LsGmatThesaurus;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsSatThesaurus;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.processing.LsDateProcessing;
import com.belraren.study.util.ApiUitl;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bean whose collaborators AndroidAnnotations injects. Most lookups pick the GMAT or SAT table
 * from the single study plan's word category. A category matching neither gives null, zero, an
 * empty list or no write, depending on the method.
 */
@EBean
public class LsThesaurusManager {
    /**
     * Log tag for the sync and lookup logging below.
     */
    private static final String TAG = "LsThesaurusManager";
    /**
     * Used for toasts and for the "LSFIRST" preferences file, whose UPTIME key holds the time of
     * the last successful update.
     */
    @RootContext
    Context context;
    /**
     * Supplies the GMAT, SAT and review DAOs that every query here runs against.
     */
    @Bean
    LsDaoManager daoManager;
    @Bean
    LsReviewManager reviewManager;

    @Bean
    LsStudyPlanManager studyPlanManager;
    @Bean
    LsStudentManager studentManager;
    /**
     * Provides the connectivity check used before syncing, and the preferences store that
     * deleteAll rewrites.
     */
    @App
    LsApplication application;
    @RestService
    LsApiManager apiManager;

    /**
     * Runs off the UI thread. The try block wraps one whole element, so a failing element is
     * logged and skipped, and an error inside its relation loop drops that element's remaining
     * relation words. The loop then carries on with the next element. When the array is null,
     * nothing is saved and the activity stays open.
     */
    @Background
    void syncThesaurus(JSONArray thesaurusArray, Activity activity) {
        if (null != thesaurusArray) {
            int size = thesaurusArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject object = thesaurusArray.getJSONObject(i);
                    Log.i(TAG, "object=" + object.toString());
                    setThesaurus(object);
                    // optJSONArray gives null when the key is missing or is not an array, so plain
                    // words skip the inner loop. Relation words go through the same setThesaurus
                    // path as their root word.
                    JSONArray relationWordsArray = object
                            .optJSONArray("relationWords");
                    if (relationWordsArray != null) {
                        int bigLength = relationWordsArray.length();
                        for (int j = 0; j < bigLength; j++) {
                            JSONObject relationObject = relationWordsArray
                                    .getJSONObject(j);
                            setThesaurus(relationObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only after the whole array has been handled. The @UiThread annotation on
            // closeActivity posts the screen change to the main thread.
            closeActivity(activity);
        }
    }

    /**
     * 单词数量
     *
     * @return
     */
    public int count(String catagory) {
        Integer count = null;
        try {
            // The plan's category wins over the argument, which is read only when the plan's
            // category is null or neither GMAT nor SAT. For example, plan "SAT" with argument
            // "GMAT" counts the SAT table. When neither one matches, the result is 0.
            LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
            if (studyPlan.getWordCatogory() != null
                    && studyPlan.getWordCatogory().equals("GMAT")) {
                QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager
                        .getGmatThesaurusDao().queryBuilder();
                // Counts only rows whose relationEnglish is not empty. countOf returns a long,
                // which is narrowed to int.
                gmatThesaurusQb.where().not().eq("relationEnglish", "");
                count = (int) gmatThesaurusQb.countOf();
            } else if (studyPlan.getWordCatogory() != null
                    && studyPlan.getWordCatogory().equals("SAT")) {
                QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager
                        .getSatThesaurusDao().queryBuilder();
                satThesaurusQb.where().not().eq("relationEnglish", "");
                count = (int) satThesaurusQb.countOf();
            } else if (catagory != null && catagory.equals("GMAT")) {
                QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager
                        .getGmatThesaurusDao().queryBuilder();
                gmatThesaurusQb.where().not().eq("relationEnglish", "");
                count = (int) gmatThesaurusQb.countOf();
            } else if (catagory != null && catagory.equals("SAT")) {
                QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager
                        .getSatThesaurusDao().queryBuilder();
                satThesaurusQb.where().not().eq("relationEnglish", "");
                count = (int) satThesaurusQb.countOf();
            } else {
                count = 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    @UiThread
    void toast(RelativeLayout uploadview) {
        uploadview.setVisibility(View.GONE);
        Toast.makeText(context, "单词更新成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes no rows. It moves every studied word (status "Y") in both tables back to "N", with
     * one update call per row, then may rewrite UPTIME.
     */
    public void deleteAll() {
        QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager.getGmatThesaurusDao().queryBuilder();
        QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager.getSatThesaurusDao().queryBuilder();

        try {
            // Both filters are set before either query runs, so only rows already marked "Y" are
            // loaded and rewritten.
            gmatThesaurusQb.where().eq("status", "Y");
            satThesaurusQb.where().eq("status", "Y");
            List<LsGmatThesaurus> gmatThesaurusList = gmatThesaurusQb.query();
            List<LsSatThesaurus> satThesaurusList = satThesaurusQb.query();

            if (gmatThesaurusList != null && gmatThesaurusList.size() > 0) {
                for (LsGmatThesaurus thesaurus : gmatThesaurusList) {
                    thesaurus.setStatus("N");
                    daoManager.getGmatThesaurusDao().update(thesaurus);
                }
            }
            if (satThesaurusList != null && satThesaurusList.size() > 0) {
                for (LsSatThesaurus thesaurus : satThesaurusList) {
                    thesaurus.setStatus("N");
                    daoManager.getSatThesaurusDao().update(thesaurus);
                }
            }

            // These checks run after the status reset. The reset removes nothing, so a list is
            // empty only when that table holds no words at all.
            List<LsSatThesaurus> satThesaurus = daoManager.getSatThesaurusDao().queryForAll();
            List<LsGmatThesaurus> gmatThesaurus = daoManager.getGmatThesaurusDao().queryForAll();
            // Either empty table is enough to rewrite UPTIME in the application's preferences to
            // the fixed early time. Both branches write the same value.
            if (satThesaurus != null && satThesaurus.size() == 0) {
                application.getSharedPreferences().edit().putString("UPTIME", "2015-01-01 00:00:01").commit();
            }
            if (gmatThesaurus != null && gmatThesaurus.size() == 0) {
                application.getSharedPreferences().edit().putString("UPTIME", "2015-01-01 00:00:01").commit();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单词
     *
     * @param object
     */
    private void setThesaurus(JSONObject object) {
        // optString yields "" for a missing key, optInt yields 0 and optBoolean yields false. So a
        // field absent from the JSON ends up as "", 0 or false on the LsThesaurus, and the status
        // field is never set here.
        LsThesaurus thesaurus = new LsThesaurus();
        Log.i(TAG, "插入单词jsonobject：" + object.toString());
        // optLong gives 0 for a missing or non-numeric id. Boxing it means the null check below
        // always passes, so such a word is stored under id 0.
        Long id = object.optLong("id");
        String type = object.optString("type");
        String wordFamiliar = object.optString("wordFamiliar");
        String wordFamiliarChinese = object.optString("wordFamiliarChinese");
        String rootEnglish = object.optString("rootEnglish");
        String rootEnglishChinese = object.optString("rootEnglishChinese");
        String otherForms = object.optString("otherForms");
        String createTime = object.optString("createTime");
        String relationEnglish = object.optString("relationEnglish");
        String relationChinese = object.optString("relationChinese");
        String memoryMethod = object.optString("memoryMethod");
        String synonymsOrDerivativeWords = object
                .optString("synonymsOrDerivativeWords");
        String example = object.optString("example");
        // These three flags decide which tables receive a word whose wordFamiliar is empty. Only
        // GMAT and SAT are acted on.
        boolean isSat = object.optBoolean("isSAT");
        boolean isGmat = object.optBoolean("isGMAT");
        boolean isGre = object.optBoolean("isGRE");
        // relationId points a relation word at its root word's id, and getRootWord queries by that
        // column. orderNum sets the order for getNextWord, getRootWord and search.
        Long relationId = object.optLong("relationId");
        Integer orderNum = object.optInt("orderNum");

        // 判断值是否为空，如果为空给一个默认值
        if (null != id && !id.equals("")) {
            thesaurus.setId(id);
        } else {
            thesaurus.setId((long) -1);
        }

        if (null != type && !type.equals("")) {
            thesaurus.setType(type);
        } else {
            thesaurus.setType("");
        }

        if (isSat) {
            thesaurus.setIsSAT(true);
        } else {
            thesaurus.setIsSAT(false);
        }
        if (isGmat) {
            thesaurus.setIsGMAT(true);
        } else {
            thesaurus.setIsGMAT(false);
        }
        if (isGre) {
            thesaurus.setIsGRE(true);
        } else {
            thesaurus.setIsGRE(false);
        }

        // Whether wordFamiliar ends up empty is what selects the routing branch at the end of this
        // method.
        if (null != wordFamiliar && !wordFamiliar.equals("")) {
            thesaurus.setWordFamiliar(wordFamiliar);
        } else {
            thesaurus.setWordFamiliar("");
        }

        if (null != wordFamiliarChinese && !wordFamiliarChinese.equals("")) {
            thesaurus.setWordFamiliarChinese(wordFamiliarChinese);
        } else {
            thesaurus.setWordFamiliarChinese("");
        }

        if (null != rootEnglish && !rootEnglish.equals("")) {
            thesaurus.setRootEnglish(rootEnglish);
        } else {
            thesaurus.setRootEnglish("");
        }

        if (null != rootEnglishChinese && !rootEnglishChinese.equals("")) {
            thesaurus.setRootEnglishChinese(rootEnglishChinese);
        } else {
            thesaurus.setRootEnglishChinese("");
        }
        if (null != otherForms && !otherForms.equals("")) {
            thesaurus.setOtherForms(otherForms);
        } else {
            thesaurus.setOtherForms("");
        }
        if (null != createTime && !createTime.equals("")) {
            thesaurus.setCreateTime(createTime);
        } else {
            thesaurus.setCreateTime("");
        }
        if (null != relationEnglish && !relationEnglish.equals("")) {
            thesaurus.setRelationEnglish(relationEnglish);
        } else {
            thesaurus.setRelationEnglish("");
        }
        if (null != relationChinese && !relationChinese.equals("")) {
            thesaurus.setRelationChinese(relationChinese);
        } else {
            thesaurus.setRelationChinese("");
        }
        if (null != memoryMethod && !memoryMethod.equals("")) {
            thesaurus.setMemoryMethod(memoryMethod);
        } else {
            thesaurus.setMemoryMethod("");
        }
        if (null != synonymsOrDerivativeWords
                && !synonymsOrDerivativeWords.equals("")) {
            thesaurus.setSynonymsOrDerivativeWords(synonymsOrDerivativeWords);
        } else {
            thesaurus.setSynonymsOrDerivativeWords("");
        }
        if (null != example && !example.equals("")) {
            thesaurus.setExample(example);
        } else {
            thesaurus.setExample("");
        }

        if (null != relationId) {
            thesaurus.setRelationId(relationId);
        } else {
            thesaurus.setRelationId(0L);
        }

        if (null != orderNum) {
            thesaurus.setOrderNum(orderNum);
        } else {
            thesaurus.setOrderNum(0);
        }

        // Empty wordFamiliar stores the word only in the tables whose flag is set. For example,
        // isGMAT true and isSAT false writes the GMAT table only. A non-empty wordFamiliar writes
        // both tables whatever the flags are. createOrUpdate inserts, or replaces the row with the
        // same id.
        if (thesaurus.getWordFamiliar() == null
                || thesaurus.getWordFamiliar().equals("")) {
            if (thesaurus.getIsGMAT()) {
                // keepStatus has to wrap the entity before the upsert. Without it, the status
                // unset by setThesaurus would replace the stored one and wipe the user's progress
                // on every sync.
                daoManager.getGmatThesaurusDao().createOrUpdate(keepStatus(modifyGmatThesaurus(thesaurus)));
            }
            if (thesaurus.getIsSAT()) {
                daoManager.getSatThesaurusDao().createOrUpdate(keepStatus(modifySatThesaurus(thesaurus)));
            }
        } else {
            daoManager.getGmatThesaurusDao().createOrUpdate(keepStatus(modifyGmatThesaurus(thesaurus)));
            daoManager.getSatThesaurusDao().createOrUpdate(keepStatus(modifySatThesaurus(thesaurus)));
        }
    }

    /** A word the server updates keeps the study status stored for it. */
    private LsGmatThesaurus keepStatus(LsGmatThesaurus gmatThesaurus) {
        // Reads the existing row by id before the upsert. For a new id there is no row, so the
        // entity keeps whatever status the fresh LsThesaurus carried.
        LsGmatThesaurus stored = daoManager.getGmatThesaurusDao().queryForId(gmatThesaurus.getId());
        if (stored != null) {
            gmatThesaurus.setStatus(stored.getStatus());
        }
        return gmatThesaurus;
    }

    /**
     * SAT overload. The argument's static type at the call site picks which table is read.
     */
    private LsSatThesaurus keepStatus(LsSatThesaurus satThesaurus) {
        LsSatThesaurus stored = daoManager.getSatThesaurusDao().queryForId(satThesaurus.getId());
        if (stored != null) {
            satThesaurus.setStatus(stored.getStatus());
        }
        return satThesaurus;
    }

    /**
     * Writes the caller's word, status included, straight to the plan's table without keepStatus,
     * so this is how a study status change is persisted. A category other than GMAT or SAT writes
     * nothing. The plan's category is dereferenced without a null check.
     */
    public void upDateStudy(LsThesaurus thesaurus) {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        if (studyPlan.getWordCatogory().equals("GMAT")) {
            daoManager.getGmatThesaurusDao().createOrUpdate(modifyGmatThesaurus(thesaurus));
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            daoManager.getSatThesaurusDao().createOrUpdate(modifySatThesaurus(thesaurus));
        }
    }


    /**
     * Returns null when no row has that id or the category matches neither table, because the
     * change mappers map null to null.
     */
    public LsThesaurus getThesaurusById(Long id) {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        LsGmatThesaurus gmatThesaurus;
        LsSatThesaurus satThesaurus;
        LsThesaurus thesaurus = null;
        if (studyPlan.getWordCatogory().equals("GMAT")) {
            gmatThesaurus = daoManager.getGmatThesaurusDao().queryForId(id);
            thesaurus = changeGmatThesaurus(gmatThesaurus);
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            satThesaurus = daoManager.getSatThesaurusDao().queryForId(id);
            thesaurus = changeSatThesaurus(satThesaurus);
        }
        return thesaurus;
    }

    /**
     * index is a zero-based position among all rows sorted by ascending orderNum. Index 0 gives
     * the lowest orderNum, and an index at or past the row count returns null. A negative index
     * returns null without querying.
     */
    public LsThesaurus getNextWord(long index) {
        LsThesaurus thesaurus = null;
        if (index >= 0) {
            LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
            if (studyPlan.getWordCatogory().equals("GMAT")) {
                QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager
                        .getGmatThesaurusDao().queryBuilder();
                List<LsGmatThesaurus> thesauruList = null;
                try {
                    // The explicit ordering keeps the offset pointing at the same word between
                    // calls, since the row order is otherwise unspecified.
                    gmatThesaurusQb.orderBy("orderNum", true);
                    gmatThesaurusQb.limit((long) 1);
                    gmatThesaurusQb.offset((long) index);
                    thesauruList = gmatThesaurusQb
                            .query();
                    if (thesauruList == null || thesauruList.size() == 0) {
                        return thesaurus;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                thesaurus = changeGmatThesaurus(thesauruList.get(0));
            } else if (studyPlan.getWordCatogory().equals("SAT")) {
                QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager
                        .getSatThesaurusDao().queryBuilder();
                List<LsSatThesaurus> thesauruList = null;
                try {
                    satThesaurusQb.orderBy("orderNum", true);
                    satThesaurusQb.limit((long) 1);
                    satThesaurusQb.offset((long) index);
                    thesauruList = satThesaurusQb
                            .query();
                    if (thesauruList == null || thesauruList.size() == 0) {
                        return thesaurus;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                thesaurus = changeSatThesaurus(thesauruList.get(0));
            }
        }
        return thesaurus;
    }


    /**
     * Records a newly studied word for review. The review gets the word's id and English text,
     * stage 1 and today's date, and reviewManager saves it.
     */
    @SuppressLint("SimpleDateFormat")
    public void insertReview(LsThesaurus thesaurus) {
        LsReview review = new LsReview();
        review.setWordId(thesaurus.getId());
        // Formats the date only, without a time, so all reviews created on the same day share the
        // same time value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date());
        review.setTime(time);
        review.setStage(1);
        review.setEnglish(thesaurus.getRelationEnglish());
        reviewManager.saveOrUpdateReview(review);
    }

    /**
     * Same id lookup as getThesaurusById, with the same null results for an unknown id or
     * category.
     */
    public LsThesaurus getRoot(Long id) {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        LsGmatThesaurus gmatThesaurus;
        LsSatThesaurus satThesaurus;
        LsThesaurus thesaurus = null;
        if (studyPlan.getWordCatogory().equals("GMAT")) {
            gmatThesaurus = daoManager.getGmatThesaurusDao().queryForId(id);
            thesaurus = changeGmatThesaurus(gmatThesaurus);
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            satThesaurus = daoManager.getSatThesaurusDao().queryForId(id);
            thesaurus = changeSatThesaurus(satThesaurus);
        }
        return thesaurus;
    }

    /**
     * Returns every row whose relationId equals the given id, in orderNum order. It returns null,
     * not an empty list, when nothing matches, when the query fails or when the category is
     * unknown, so callers must check for null.
     */
    public List<LsThesaurus> getRootWord(Long id) {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();

        if (studyPlan.getWordCatogory().equals("GMAT")) {
            QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager
                    .getGmatThesaurusDao().queryBuilder();
            try {
                gmatThesaurusQb.where().eq("relationId", id);
                gmatThesaurusQb.orderBy("orderNum", true);
                List<LsGmatThesaurus> gmatthesauruList = gmatThesaurusQb
                        .query();
                if (gmatthesauruList != null && gmatthesauruList.size() > 0) {
                    List<LsThesaurus> thesauruList = new ArrayList<LsThesaurus>();
                    for (LsGmatThesaurus item : gmatthesauruList) {
                        thesauruList.add(changeGmatThesaurus(item));
                    }
                    return thesauruList;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager
                    .getSatThesaurusDao().queryBuilder();
            try {
                satThesaurusQb.where().eq("relationId", id);
                satThesaurusQb.orderBy("orderNum", true);
                List<LsSatThesaurus> satthesauruList = satThesaurusQb
                        .query();
                if (satthesauruList != null && satthesauruList.size() > 0) {
                    List<LsThesaurus> thesauruList = new ArrayList<LsThesaurus>();
                    for (LsSatThesaurus item : satthesauruList) {
                        thesauruList.add(changeSatThesaurus(item));
                    }
                    return thesauruList;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Offline, the method goes straight back home. Online, it reads UPTIME, with a built-in
     * fallback, and the student's openId, which is "" when there is no student. Any exception from
     * the request or the JSON parse is logged, and the method then returns home.
     */
    @Background
    public void syncThesaurus(Activity activity) {
        if (application.checkConnect()) {
            try {
                // closeUpload updates this key after a non-empty response, so later calls send the
                // time of the previous successful download as updateTime.
                String lastUpdate = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getString("UPTIME", "2015-08-05 00:00:00");
                String openId = "";
                if (studentManager.getUniqueStudent() != null) {
                    openId = studentManager.getUniqueStudent().getOpenId();
                }

                Log.i(TAG, "更新单词openId=" + openId + ",lastTime=" + lastUpdate);
                Map<String, String> uploadParams = new HashMap<>();
                uploadParams.put("openId", openId);
                uploadParams.put("updateTime", lastUpdate);

                String url = "http://www.wordapp.example:8035/LangStudy/api/studyAndReview/studyNewWords.do";
                // The reply body is parsed as JSON next. A body that is not JSON throws, and the
                // catch below turns that into a return to the home screen.
                String resultString = ApiUitl.httpPost(url, uploadParams);
                Log.i("syncThesaurus", resultString);
                JSONObject result = new JSONObject(resultString);
                Log.i(TAG, "更新单词result=" + resultString);
                closeUpload(activity, result);
            } catch (Exception e) {
                e.printStackTrace();
                closeActivity(activity);
            }
        } else {
            closeActivity(activity);
        }
    }

    /**
     * Runs on the UI thread. Status "0" with a non-empty data array stamps UPTIME and starts the
     * background save. Status "0" with an empty array, or status "1002", shows a no-update toast.
     * A missing data array or any other status, including "" when the status key is absent, shows
     * a failure toast.
     */
    @SuppressLint("SimpleDateFormat")
    @UiThread
    void closeUpload(Activity activity, JSONObject result) {
        // This pattern matches the fallback string's format in syncThesaurus, so the server
        // receives the same layout either way.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SharedPreferences spref = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        String statusString = result.optString("status");
        if (statusString.equals("0")) {
            JSONArray dataArray = result.optJSONArray("data");
            if (dataArray != null) {
                if (dataArray.length() > 0) {
                    // UPTIME is set to the device's current time before the background save
                    // begins. The words are then stored by syncThesaurus(JSONArray, Activity),
                    // which closes the screen itself.
                    spref.edit().putString("UPTIME", simpleDateFormat.format(new Date())).commit();
                    syncThesaurus(dataArray, activity);
                } else {
                    Toast.makeText(context, "没有需要更新的单词", Toast.LENGTH_LONG).show();
                    closeActivity(activity);
                }
            } else {
                Toast.makeText(context, "更新单词失败", Toast.LENGTH_LONG).show();
                closeActivity(activity);
            }
        } else if (statusString.equals("1002")) {
            Toast.makeText(context, "没有需要更新的单词", Toast.LENGTH_LONG).show();
            closeActivity(activity);
        } else {
            Toast.makeText(context, "更新单词失败", Toast.LENGTH_LONG).show();
            closeActivity(activity);
        }
    }

    @UiThread
    void closeActivity(Activity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, LsHomeActivity_.class));
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_in_left);
    }


    /**
     * Builds a test list from the review table. With fewer than 20 reviews, the result is an empty
     * list. Otherwise, the values that LsDateProcessing.randomBirth(20, size) returns are used
     * directly as positions in the review list, and each review's wordId is looked up in the
     * plan's table.
     */
    @SuppressLint("SimpleDateFormat")
    public List<LsThesaurus> getExaminationWord() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        dateFormat.format(new Date());
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        List<LsThesaurus> thesauruList = new ArrayList<LsThesaurus>();
        LsDateProcessing dateProcessing = new LsDateProcessing();

        List<LsReview> notReviewList = daoManager.getReviewDao().queryForAll();
        if (notReviewList != null && notReviewList.size() >= 20) {
            int[] num = dateProcessing.randomBirth(20, notReviewList.size());
            Log.i(TAG, "Test:" + notReviewList.size());
            for (int i = 0; i < num.length; i++) {
                Log.i(TAG, "Test:" + num[i]);
            }
            for (int j = 0; j < num.length; j++) {
                // Caps the list at 20 entries. A review whose word row no longer exists adds a
                // null entry, because the change mappers return null for a missing row.
                if (thesauruList.size() < 20) {
                    if (studyPlan.getWordCatogory().equals("GMAT")) {
                        LsGmatThesaurus gmatThesaurus = daoManager
                                .getGmatThesaurusDao().queryForId(
                                        notReviewList.get(num[j]).getWordId());
                        thesauruList.add(changeGmatThesaurus(gmatThesaurus));
                    } else if (studyPlan.getWordCatogory().equals("SAT")) {
                        LsSatThesaurus satThesaurus = daoManager
                                .getSatThesaurusDao().queryForId(
                                        notReviewList.get(num[j]).getWordId());
                        thesauruList.add(changeSatThesaurus(satThesaurus));
                    }
                }
            }
        }
        return thesauruList;
    }

    /**
     * Gathers the non-empty relationChinese of every other word in the plan's table, then keeps
     * those at the three positions randomBirth(3, size) picks. Output follows list order, not draw
     * order. For example, meanings [a, b, c, d, e] with picks {4, 0, 2} give [a, c, e].
     */
    public List<String> getChinese(long wordId) {
        List<LsThesaurus> thesaurusList = findAll();
        List<String> chineses = new ArrayList<>();
        String chinese;
        for (int i = 0; i < thesaurusList.size(); i++) {
            // wordId is a long compared with the row id, which unboxes it, so the match is by
            // value and only the asked-for word is skipped.
            if (wordId != thesaurusList.get(i).getId()) {
                if (thesaurusList.get(i).getRelationChinese() != null
                        && !thesaurusList.get(i).getRelationChinese().equals("")) {
                    chinese = thesaurusList.get(i).getRelationChinese();
                    chineses.add(chinese);
                }
            }
        }
        List<String> userChineses = new ArrayList<>();
        LsDateProcessing dateProcessing = new LsDateProcessing();
        int[] num = dateProcessing.randomBirth(3, chineses.size());
        for (int j = 0; j < chineses.size(); j++) {
            if (j == num[0] || j == num[1] || j == num[2]) {
                userChineses.add(chineses.get(j));
            }
        }
        return userChineses;
    }


    /**
     * GMAT、SAT词库数量
     *
     * @return
     */
    public int getLexicon(String ciKuBiao) {
        // ciKuBiao is only logged; the table comes from the plan. The result is the number of rows
        // whose relationEnglish is not the text "null". Empty strings are counted, unlike in
        // count(). For example, rows "abate" and "" give 2 here but 1 from count().
        Log.i(TAG, "lexicon=" + ciKuBiao);
        int count = 0;

        // This full load feeds only the flag logging loop that follows.
        List<LsThesaurus> thesaurusList = findAll();

        for (int i = 0; i < thesaurusList.size(); i++) {
            Log.i(TAG, "isGMAT=" + thesaurusList.get(i).getIsGMAT()
                    + ",isSAT=" + thesaurusList.get(i).getIsSAT());
        }

        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        if (studyPlan.getWordCatogory() != null
                && studyPlan.getWordCatogory().equals("GMAT")) {
            QueryBuilder<LsGmatThesaurus, Long> gmatBuilder = daoManager.getGmatThesaurusDao()
                    .queryBuilder();
            try {
                gmatBuilder.where().not().eq("relationEnglish", "null");
                List<LsGmatThesaurus> nextlist = gmatBuilder.query();
                count = nextlist.size();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (studyPlan.getWordCatogory() != null
                && studyPlan.getWordCatogory().equals("SAT")) {
            QueryBuilder<LsSatThesaurus, Long> satBuilder = daoManager.getSatThesaurusDao()
                    .queryBuilder();
            try {
                satBuilder.where().not().eq("relationEnglish", "null");
                List<LsSatThesaurus> nextlist = satBuilder.query();
                count = nextlist.size();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Case rules follow the database's LIKE. The key is inserted into the pattern as is, so % or _
     * in it act as wildcards, and an empty key matches every non-null English or Chinese value. No
     * match, a failed query or an unknown category gives an empty list.
     */
    public List<LsThesaurus> search(String key) {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        List<LsThesaurus> thesauruList = new ArrayList<>();
        if (studyPlan.getWordCatogory().equals("GMAT")) {
            QueryBuilder<LsGmatThesaurus, Long> gmatThesaurusQb = daoManager
                    .getGmatThesaurusDao().queryBuilder();
            try {
                // ORMLite's or() joins the clause before it with the one after, so a row matches
                // on either column.
                gmatThesaurusQb.where()
                        .like("relationEnglish", "%" + key + "%").or()
                        .like("relationChinese", "%" + key + "%");
                gmatThesaurusQb.orderBy("orderNum", true);
                List<LsGmatThesaurus> thesauruList2 = gmatThesaurusQb.query();
                if (thesauruList2 == null || thesauruList2.size() == 0) {
                    return thesauruList;
                } else {
                    for (LsGmatThesaurus item : thesauruList2) {
                        thesauruList.add(changeGmatThesaurus(item));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            QueryBuilder<LsSatThesaurus, Long> satThesaurusQb = daoManager
                    .getSatThesaurusDao().queryBuilder();
            try {
                satThesaurusQb.where()
                        .like("relationEnglish", "%" + key + "%").or()
                        .like("relationChinese", "%" + key + "%");
                satThesaurusQb.orderBy("orderNum", true);
                List<LsSatThesaurus> thesauruList2 = satThesaurusQb.query();
                if (thesauruList2 == null || thesauruList2.size() == 0) {
                    return thesauruList;
                } else {
                    for (LsSatThesaurus item : thesauruList2) {
                        thesauruList.add(changeSatThesaurus(item));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return thesauruList;
    }


    /**
     * Counts studied words (status "Y") in the plan's table by loading them and taking the list
     * size. It returns 0 for an unknown category or a failed query. deleteAll resets these rows to
     * "N".
     */
    public int studyWordNum() {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        if (studyPlan.getWordCatogory().equals("GMAT")) {
            QueryBuilder<LsGmatThesaurus, Long> thesaurusQb = daoManager.getGmatThesaurusDao().queryBuilder();
            try {
                thesaurusQb.where().eq("status", "Y");
                List<LsGmatThesaurus> thesaurusList = thesaurusQb.query();
                return thesaurusList.size();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (studyPlan.getWordCatogory().equals("SAT")) {
            QueryBuilder<LsSatThesaurus, Long> thesaurusQb = daoManager.getSatThesaurusDao().queryBuilder();
            try {
                thesaurusQb.where().eq("status", "Y");
                List<LsSatThesaurus> thesaurusList = thesaurusQb.query();
                return thesaurusList.size();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The only lookup here that checks the plan itself for null. With no plan or no category, it
     * returns an empty list instead of throwing. getChinese and getLexicon both build on it.
     */
    public List<LsThesaurus> findAll() {
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        List<LsThesaurus> list = new ArrayList<>();
        if (studyPlan != null && studyPlan.getWordCatogory() != null) {
            if (studyPlan.getWordCatogory().equals("GMAT")) {
                List<LsGmatThesaurus> list1 = daoManager.getGmatThesaurusDao().queryForAll();
                if (list1 != null && list1.size() > 0) {
                    for (LsGmatThesaurus item : list1) {
                        list.add(changeGmatThesaurus(item));
                    }
                }
            } else if (studyPlan.getWordCatogory().equals("SAT")) {
                List<LsSatThesaurus> list1 = daoManager.getSatThesaurusDao().queryForAll();
                if (list1 != null && list1.size() > 0) {
                    for (LsSatThesaurus item : list1) {
                        list.add(changeSatThesaurus(item));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Copies every field, status and orderNum included, into a GMAT entity. All four mappers must
     * list the same fields, or a field added to LsThesaurus will be lost when stored or read.
     */
    private LsGmatThesaurus modifyGmatThesaurus(LsThesaurus thesaurus) {

        LsGmatThesaurus gmatThesaurus = new LsGmatThesaurus();
        gmatThesaurus.setId(thesaurus.getId());
        gmatThesaurus.setCreateTime(thesaurus.getCreateTime());
        gmatThesaurus.setExample(thesaurus.getExample());
        gmatThesaurus.setIsGMAT(thesaurus.getIsGMAT());
        gmatThesaurus.setIsGRE(thesaurus.getIsGRE());
        gmatThesaurus.setIsSAT(thesaurus.getIsSAT());
        gmatThesaurus.setMemoryMethod(thesaurus.getMemoryMethod());
        gmatThesaurus.setOtherForms(thesaurus.getOtherForms());
        gmatThesaurus.setRelationChinese(thesaurus.getRelationChinese());
        gmatThesaurus.setRelationEnglish(thesaurus.getRelationEnglish());
        gmatThesaurus.setRelationId(thesaurus.getRelationId());
        gmatThesaurus.setRootEnglish(thesaurus.getRootEnglish());
        gmatThesaurus.setRootEnglishChinese(thesaurus.getRootEnglishChinese());
        gmatThesaurus.setStatus(thesaurus.getStatus());
        gmatThesaurus.setSynonymsOrDerivativeWords(thesaurus.getSynonymsOrDerivativeWords());
        gmatThesaurus.setType(thesaurus.getType());
        gmatThesaurus.setWordFamiliar(thesaurus.getWordFamiliar());
        gmatThesaurus.setWordFamiliarChinese(thesaurus.getWordFamiliarChinese());
        gmatThesaurus.setOrderNum(thesaurus.getOrderNum());
        return gmatThesaurus;
    }

    /**
     * SAT counterpart of modifyGmatThesaurus, with the same field list.
     */
    private LsSatThesaurus modifySatThesaurus(LsThesaurus thesaurus) {

        LsSatThesaurus satThesaurus = new LsSatThesaurus();
        satThesaurus.setId(thesaurus.getId());
        satThesaurus.setCreateTime(thesaurus.getCreateTime());
        satThesaurus.setExample(thesaurus.getExample());
        satThesaurus.setIsGMAT(thesaurus.getIsGMAT());
        satThesaurus.setIsGRE(thesaurus.getIsGRE());
        satThesaurus.setIsSAT(thesaurus.getIsSAT());
        satThesaurus.setMemoryMethod(thesaurus.getMemoryMethod());
        satThesaurus.setOtherForms(thesaurus.getOtherForms());
        satThesaurus.setRelationChinese(thesaurus.getRelationChinese());
        satThesaurus.setRelationEnglish(thesaurus.getRelationEnglish());
        satThesaurus.setRelationId(thesaurus.getRelationId());
        satThesaurus.setRootEnglish(thesaurus.getRootEnglish());
        satThesaurus.setRootEnglishChinese(thesaurus.getRootEnglishChinese());
        satThesaurus.setStatus(thesaurus.getStatus());
        satThesaurus.setSynonymsOrDerivativeWords(thesaurus.getSynonymsOrDerivativeWords());
        satThesaurus.setType(thesaurus.getType());
        satThesaurus.setWordFamiliar(thesaurus.getWordFamiliar());
        satThesaurus.setWordFamiliarChinese(thesaurus.getWordFamiliarChinese());
        satThesaurus.setOrderNum(thesaurus.getOrderNum());
        return satThesaurus;
    }

    /**
     * A null row maps to null, which lets id lookups return null for missing rows without a
     * separate check.
     */
    private LsThesaurus changeGmatThesaurus(LsGmatThesaurus gmatThesaurus) {
        LsThesaurus thesaurus = null;
        if (null == gmatThesaurus) {
            return thesaurus;
        }
        thesaurus = new LsThesaurus();
        thesaurus.setId(gmatThesaurus.getId());
        thesaurus.setCreateTime(gmatThesaurus.getCreateTime());
        thesaurus.setExample(gmatThesaurus.getExample());
        thesaurus.setIsGMAT(gmatThesaurus.getIsGMAT());
        thesaurus.setIsGRE(gmatThesaurus.getIsGRE());
        thesaurus.setIsSAT(gmatThesaurus.getIsSAT());
        thesaurus.setMemoryMethod(gmatThesaurus.getMemoryMethod());
        thesaurus.setOtherForms(gmatThesaurus.getOtherForms());
        thesaurus.setRelationChinese(gmatThesaurus.getRelationChinese());
        thesaurus.setRelationEnglish(gmatThesaurus.getRelationEnglish());
        thesaurus.setRelationId(gmatThesaurus.getRelationId());
        thesaurus.setRootEnglish(gmatThesaurus.getRootEnglish());
        thesaurus.setRootEnglishChinese(gmatThesaurus.getRootEnglishChinese());
        thesaurus.setStatus(gmatThesaurus.getStatus());
        thesaurus.setSynonymsOrDerivativeWords(gmatThesaurus.getSynonymsOrDerivativeWords());
        thesaurus.setType(gmatThesaurus.getType());
        thesaurus.setWordFamiliar(gmatThesaurus.getWordFamiliar());
        thesaurus.setWordFamiliarChinese(gmatThesaurus.getWordFamiliarChinese());
        thesaurus.setOrderNum(gmatThesaurus.getOrderNum());
        return thesaurus;
    }

    /**
     * SAT counterpart of changeGmatThesaurus. It returns null for a null row, in the same way.
     */
    private LsThesaurus changeSatThesaurus(LsSatThesaurus satThesaurus) {
        LsThesaurus thesaurus = null;
        if (null == satThesaurus) {
            return thesaurus;
        }
        thesaurus = new LsThesaurus();
        thesaurus.setId(satThesaurus.getId());
        thesaurus.setCreateTime(satThesaurus.getCreateTime());
        thesaurus.setExample(satThesaurus.getExample());
        thesaurus.setIsGMAT(satThesaurus.getIsGMAT());
        thesaurus.setIsGRE(satThesaurus.getIsGRE());
        thesaurus.setIsSAT(satThesaurus.getIsSAT());
        thesaurus.setMemoryMethod(satThesaurus.getMemoryMethod());
        thesaurus.setOtherForms(satThesaurus.getOtherForms());
        thesaurus.setRelationChinese(satThesaurus.getRelationChinese());
        thesaurus.setRelationEnglish(satThesaurus.getRelationEnglish());
        thesaurus.setRelationId(satThesaurus.getRelationId());
        thesaurus.setRootEnglish(satThesaurus.getRootEnglish());
        thesaurus.setRootEnglishChinese(satThesaurus.getRootEnglishChinese());
        thesaurus.setStatus(satThesaurus.getStatus());
        thesaurus.setSynonymsOrDerivativeWords(satThesaurus.getSynonymsOrDerivativeWords());
        thesaurus.setType(satThesaurus.getType());
        thesaurus.setWordFamiliar(satThesaurus.getWordFamiliar());
        thesaurus.setWordFamiliarChinese(satThesaurus.getWordFamiliarChinese());
        thesaurus.setOrderNum(satThesaurus.getOrderNum());
        return thesaurus;
    }
}
