/*
 * Decides when the study-limit share prompt is due and reports share events to the server.
 * compulsory goes through the rules that getFalseRule returns. For each rule whose word limit the
 * review count has reached, it stores the rule code and a cleared share flag in the "LSFIRST"
 * preferences, reports a share-effect position, and may show the dialog. showDialog reads the
 * stored code back to find its rule, so "RULE" must have been written first. shareEffect is queued
 * on a background executor by the ShareUtil_ subclass.
 */
package com.belraren.study.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belraren.study.LsApplication;
import com.belraren.study.LsConstants;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.item.ShareDialogItem;
import com.belraren.study.item.ShareDialogItem_;
import com.belraren.study.manager.LsReviewManager;
import com.belraren.study.manager.LsStudyRuleManager;
import com.belraren.study.pojo.LsStudyRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.rest.RestService;

/**
 * These fields are assigned by the ShareUtil_ subclass, not here.
 */
@EBean
public class ShareUtil
{

    @App
    LsApplication application;
    @Bean
    LsStudyRuleManager studyRuleManager;
    @Bean
    LsReviewManager reviewManager;
    @RestService
    LsApiManager apiManager;
    @RootContext
    Context context;


    /**
     * Every due rule overwrites "RULE" in turn, so after the loop the stored code belongs to the
     * last due rule in list order.
     */
    public void compulsory(LsHomeActivity homeActivity)
    {
        boolean isShow;
        List<LsStudyRule> studyRules = studyRuleManager.getFalseRule();

        for (int i = 0; i < studyRules.size(); i++)
        {
            // A rule is due when its limit is at or below the study count: with a limit of 50, a
            // count of 50 qualifies and a count of 49 does not.
            if (studyRules.get(i).getLimitWordNum() <= reviewManager.getStudyNum())
            {
                // The flag is read before it is forced to true, so a dialog appears only if the
                // flag was already true here. Showing a dialog sets it back to false; skipping one
                // leaves it true for the next due rule or the next call.
                isShow = application.isShowDialog();
                SharedPreferences sharedPreferences = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("RULE", studyRules.get(i).getCode()).commit();
                sharedPreferences.edit().putBoolean("SHARE", false).commit();
                application.setShowDialog(true);
                // Each of the three known codes reports its own position (SHARE_EFFECT entries 0,
                // 2 and 4). Any other code still updates the preferences and the flag but reports
                // nothing and shows no dialog.
                if (studyRules.get(i).getCode().equals("LIMIT_STUDY_WORD_FIRST"))
                {
                    shareEffect(LsConstants.SHARE_EFFECT[0]);
                    if (isShow)
                    {
                        showDialog(homeActivity, studyRules.get(i).getIsMust());
                        application.setShowDialog(false);
                    }
                } else if (studyRules.get(i).getCode().equals("LIMIT_STUDY_WORD_SECOND"))
                {
                    shareEffect(LsConstants.SHARE_EFFECT[2]);
                    if (isShow)
                    {
                        showDialog(homeActivity, studyRules.get(i).getIsMust());
                        application.setShowDialog(false);
                    }
                } else if (studyRules.get(i).getCode().equals("LIMIT_STUDY_WORD_THIRD"))
                {
                    shareEffect(LsConstants.SHARE_EFFECT[4]);
                    if (isShow)
                    {
                        showDialog(homeActivity, studyRules.get(i).getIsMust());
                        application.setShowDialog(false);
                    }
                }
            }
        }


    }

    public void showDialog(LsHomeActivity homeActivity, boolean cancel)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        // The rule is looked up by the code saved under "RULE"; when no matching rule is found,
        // "RULE" is cleared and nothing is shown.
        LsStudyRule studyRule = studyRuleManager.getUniqueStudyRule(sharedPreferences.getString("RULE", ""));
        if (studyRule != null)
        {
            Dialog dialog = new Dialog(context);
            ShareDialogItem shareDialogItem = ShareDialogItem_.build(context);
            shareDialogItem.bind(studyRule, dialog, homeActivity, context);
            dialog.setContentView(shareDialogItem);
            // A touch outside the dialog does not dismiss it, so the user has to act through the
            // bound share item.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else
            sharedPreferences.edit().putString("RULE", "").commit();


    }

    @Background
    void shareEffect(String position)
    {
        // The report is skipped while offline; the server's reply is only logged.
        if (application.checkConnect())
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", position);
            String result = ApiUitl.httpPost("http://www.study-api.example:8035/LangStudy/api/report/shareEffect.do", map);
            Log.i("shareEffect", result);
        }

    }
}
