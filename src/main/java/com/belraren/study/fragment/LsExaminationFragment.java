/*
 * Runs a multiple-choice word test in which each question shows an English word and four Chinese
 * options, with the correct one at a random position. after loads the test words and shows the
 * first question. A tap in onClick locks the options, colours the answer and records it, then
 * reduction waits one second on the UI thread before resetting the colours and calling setTitle
 * for the next question. Once num passes the word count, setTitle scores 5 points per correct
 * answer, saves that as the final test score and replaces this screen with the results fragment.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.WarningDialogItem;
import com.belraren.study.item.WarningDialogItem_;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsThesaurus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EFragment(R.layout.fragment_examination)
public class LsExaminationFragment extends Fragment implements View.OnClickListener{

    @ViewById(R.id.examination_words) TextView words;//单词
    /**
     * The option texts and their tappable layouts are both listed in a, b, c, d order, so the same
     * index means the same option in both lists.
     */
    @ViewsById({R.id.examination_a_chinese,R.id.examination_b_chinese,R.id.examination_c_chinese,R.id.examination_d_chinese})
    List<TextView> answer;
    @ViewsById({R.id.examination_a,R.id.examination_b,R.id.examination_c,R.id.examination_d})
    List<LinearLayout> answerLayouts;//答案
    @ViewById(R.id.examination_prompt) TextView prompt;//提示
    @Bean LsThesaurusManager thesaurusManager;
    @Bean LsAchievementManager achievementManager;
    private LsHomeActivity homeActivity;
    private List<LsThesaurus> thesaurus;//题库
    private final String TAG = "LsExaminationFragment";//调试
    /**
     * num is the 1-based number of the next question to show; answerNum is the index, 0 to 3, of
     * the correct option.
     */
    int num = 1 , answerNum;
    /**
     * Keyed by num as a string; setTitle has already advanced num when onClick runs, so each
     * answered question still gets its own key.
     */
    Map<String, Boolean> results;// 题号 -> 是否回答正确
    List<String> chinese;//中文解释

    @Click void examination_back(){
        // The exit warning is bound to the home activity, and WarningDialogItem decides what
        // happens on confirm.
        Dialog dialog = new Dialog(homeActivity);
        WarningDialogItem warningDialogItem = WarningDialogItem_.build(homeActivity);
        warningDialogItem.bind("你确定要退出吗？\n退出测试则不计算分数", dialog ,homeActivity);
        dialog.setContentView(warningDialogItem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @AfterViews void after(){
        homeActivity = (LsHomeActivity) getActivity();

        // If no words come back, the first setTitle call goes straight to the end branch with a
        // score of 0.
        thesaurus = thesaurusManager.getExaminationWord();
        results = new HashMap<String, Boolean>();

        Log.i(TAG,"thesaurus.size()=" + thesaurus.size());

        for (int i = 0; i < answerLayouts.size(); i++) {
            answerLayouts.get(i).setOnClickListener(this);
        }

        setTitle();
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < answerLayouts.size(); i++) {
            answerLayouts.get(i).setEnabled(false);//防止重复点击答题
        }

        // A correct tap turns green; a wrong tap turns red and also marks the correct option
        // green.
        if (v==answerLayouts.get(answerNum)){
            v.setBackgroundColor(Color.GREEN);
            results.put(num+"",true);//回答正确
        } else {
            v.setBackgroundColor(Color.RED);
            answerLayouts.get(answerNum).setBackgroundColor(Color.GREEN);
            results.put(num+"", false);//回答错误
        }
        reduction();
    }

    /** 填写题目 */
    private void setTitle(){
        if (num<=thesaurus.size()){
            // The distractors come from getChinese for the current word and must hold at least
            // three entries, since the loop reads indexes up to 2.
            chinese = thesaurusManager.getChinese(thesaurus.get(num-1).getId());//随机动态获取中文

            words.setText(thesaurus.get(num-1).getRelationEnglish());//设置英文单词

            Random random = new Random();
            answerNum = random.nextInt(4);//随机获取答案
            answer.get(answerNum).setText(thesaurus.get(num-1).getRelationChinese());//设置随机答案

            // The three other slots take chinese entries in order and skip the correct slot: with
            // answerNum 1, slot 0 gets entry 0, slot 2 gets entry 1 and slot 3 gets entry 2.
            for (int i = 0; i < 4; i++) {// 设置其余随机答案
                if (i<answerNum) answer.get(i).setText(chinese.get(i));
                else if (i>answerNum) answer.get(i).setText(chinese.get(i-1));
            }

            // Totals count only true results, at 5 points each, so 7 correct answers show 35
            // points.
            int totalSuccess = 0 , totalScore = 0;
            for (Boolean v : results.values()) {
                if (v) {
                    totalSuccess++;
                    totalScore += 5;
                }
            }

            prompt.setText("总题数:" + thesaurus.size() + "，当前第" + num + "题 ，回答正确:" + totalSuccess + "题，得分" + totalScore + "分");
            num++;
        } else {
            // The final score is 5 per correct answer; for example, 20 questions all answered
            // correctly give 100.
            int result = 0;
            for (Boolean v : results.values()) {
                if (v) {
                    result += 5;
                }
            }

            LsAchievement achievement = achievementManager.getUniqueAchievement();
            achievement.setFinalTestScores(result);
            achievementManager.saveOrUpdateAchievement(achievement);

            // This screen is popped before the results fragment replaces the content area, with
            // the score passed as the results argument.
            homeActivity.getSupportFragmentManager().popBackStack();
            Fragment fragment = new LsResultsFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("results",result);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).addToBackStack(null).commit();
            Toast.makeText(getActivity(), "测试结束", Toast.LENGTH_LONG).show();
        }
    }

    /** 背景颜色还原 */
    @UiThread(delay = 1000)
    void reduction(){
        // The test was left during the delay: this fragment is no longer shown.
        if (getActivity() == null) {
            return;
        }
        // Re-enables the options that onClick disabled, then moves on to the next question or to
        // the end of the test.
        for (int i = 0; i < answerLayouts.size(); i++) {
            answerLayouts.get(i).setBackgroundColor(Color.WHITE);
            answerLayouts.get(i).setEnabled(true);
        }
        setTitle();
    }

}
