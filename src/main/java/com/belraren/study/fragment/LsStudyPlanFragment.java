/*
 * Lets the user choose a word category, SAT or GMAT, and a daily word count, and shows the
 * category's word total and the finish date computed from them. The category lives in plan, while
 * the daily count lives in the text of everyDayWordNum, set from a popup menu and parsed back
 * whenever the date is recomputed or the plan saved. setText refreshes the summary after a
 * category change and onClick after a count change. confirmBtn stores both through
 * studyPlanManager and replaces this screen with the home fragment.
 */
package com.belraren.study.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsStudyPlanManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsStudyPlan;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_study_plan)
public class LsStudyPlanFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LsStudyPlanFragment";

    /**
     * Built on the first tap of the count view by initMenu, then reused.
     */
    private PopupWindow popupWindow;

    @ViewById(R.id.study_plan_sat)
    ImageView planSat;
    @ViewById(R.id.study_plan_gmat)
    ImageView planGmat;

    @ViewById(R.id.study_plan_word_num)
    TextView everyDayWordNum;

    @ViewById(R.id.plan_num)
    TextView plan_num;

    @ViewById(R.id.plan_time)
    TextView plan_time;

    @ViewById(R.id.plan_lexicon)
    TextView lexicon;

    @ViewById(R.id.plan_lexicon_num)
    TextView lexicon_num;


    @ViewById
    Button confirmBtn;

    @ViewById(R.id.study_plan_category)
    TextView plan_category;


    @Bean
    LsStudyPlanManager studyPlanManager;
    @Bean
    LsThesaurusManager thesaurusManager;

    /**
     * Selected category, SAT or GMAT; passed to thesaurusManager.count and saved by confirmBtn.
     */
    private String plan;
    private LsHomeActivity homeActivity;

    @AfterViews
    public void afterViews() {
        // SAT is the default, and it stays so from the menu when the saved category is neither SAT
        // nor GMAT.
        plan = "SAT";
        homeActivity = (LsHomeActivity) getActivity();
        // The arguments must include from. Coming from the menu with a saved category, the
        // category is fixed: both choice images are disabled and hidden, and the category is shown
        // as text along with the saved daily count. Any other arrival shows the two choices.
        if (getArguments().getString("from").equals("menu")) {
            LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
            if (studyPlan.getWordCatogory() != null) {

                planSat.setClickable(false);
                planGmat.setClickable(false);
                if (studyPlan.getWordCatogory() != null && studyPlan.getWordCatogory().equals("SAT")) {
                    plan = "SAT";

                } else if (studyPlan.getWordCatogory() != null && studyPlan.getWordCatogory().equals("GMAT")) {
                    plan = "GMAT";

                }

                planGmat.setVisibility(View.GONE);
                planSat.setVisibility(View.GONE);
                plan_category.setVisibility(View.VISIBLE);
                plan_category.setText(plan);

                everyDayWordNum.setText(studyPlan.getEveryDayRecitativeWords() + "");


            }
        } else {
            plan_category.setVisibility(View.GONE);
            planGmat.setVisibility(View.VISIBLE);
            planSat.setVisibility(View.VISIBLE);
        }
        // Runs in every case so the summary matches plan and the current count text.
        setText(plan);

    }

    @Click(R.id.study_plan_word_num)
    void wordNum() {
        if (popupWindow == null) {
            initMenu();
        }
        // A second tap on the count view closes the open popup instead of reopening it.
        if (popupWindow.isShowing()) {
            Log.v(TAG, "关闭popupWindow");
            popupWindow.dismiss();
        } else {
            Log.v(TAG, "开启popupWindow");
            this.show();
        }
    }

    /**
     * Swaps the highlighted image, records the category and refreshes the word total and finish
     * date.
     */
    @Click(R.id.study_plan_gmat)
    void planGmat() {
        planGmat.setImageResource(R.drawable.gmat_btn_blue);
        planSat.setImageResource(R.drawable.sat_btn_white);
        plan = "GMAT";
        setText(plan);
    }

    /**
     * Mirror of planGmat for SAT.
     */
    @Click(R.id.study_plan_sat)
    void planSat() {
        planGmat.setImageResource(R.drawable.gmat_btn_white);
        planSat.setImageResource(R.drawable.sat_btn_blue);
        plan = "SAT";
        setText(plan);
    }

    @Click
    void confirmBtn() {
        // The count text must parse as an integer, or Integer.parseInt throws
        // NumberFormatException before anything is saved.
        String wordCatogoryStr = plan;
        String everyDayRecitativeWordsStr = everyDayWordNum.getText().toString();
        Log.i(TAG, "wordCatogory:" + wordCatogoryStr);
        Log.i(TAG, "everyDayRecitativeWords:" + everyDayRecitativeWordsStr);
        studyPlanManager.saveOrUpdateStudyPlan(wordCatogoryStr, Integer.parseInt(everyDayRecitativeWordsStr));

        // Pops this screen's entry and replaces the content with the home fragment without adding
        // a new back-stack entry.
        homeActivity.getSupportFragmentManager().popBackStack();
        Fragment fragment = new LsHomeFragment_();
        homeActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, fragment).commit();
    }

    private void initMenu() {
        View layout = LayoutInflater.from(homeActivity).inflate(
                R.layout.item_ptpup_window, null);
        // Each option reports to onClick, which casts it to TextView and copies its text as the
        // count, so every option must be a TextView holding a number.
        layout.findViewById(R.id.word_thirty).setOnClickListener(this);
        layout.findViewById(R.id.word_fifty).setOnClickListener(this);
        layout.findViewById(R.id.word_oneHundred).setOnClickListener(this);
        layout.findViewById(R.id.word_twoHundred).setOnClickListener(this);
        layout.findViewById(R.id.word_threeHundred).setOnClickListener(this);

        popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes focus while it is open.
        popupWindow.setFocusable(true);
    }

    private void show() {
        popupWindow.showAsDropDown(everyDayWordNum);
    }

    @Override
    public void onClick(View v) {
        Log.v(TAG, "点击popupWindow");
        everyDayWordNum.setText(((TextView) v).getText());
        popupWindow.dismiss();
        plan_num.setText(everyDayWordNum.getText().toString());

        Log.i(TAG, "count:" + thesaurusManager.count(null));
        Log.i(TAG, "plan:" + plan);
        // Uses the field plan, so the date follows the category currently selected.
        plan_time.setText(studyPlanManager.computeFinishDate(thesaurusManager.count(plan),
                Integer.parseInt(everyDayWordNum.getText().toString())));

    }

    private void setText(String wordCategory) {
        lexicon.setText(plan);
        // Word total for the category, then the finish date from that total and the parsed daily
        // count.
        lexicon_num.setText(thesaurusManager.count(wordCategory) + "");
        plan_num.setText(everyDayWordNum.getText().toString());

        Log.i(TAG, "count:" + thesaurusManager.count(null));

        plan_time.setText(studyPlanManager.computeFinishDate(thesaurusManager.count(wordCategory),
                Integer.parseInt(everyDayWordNum.getText().toString())));

    }

}
