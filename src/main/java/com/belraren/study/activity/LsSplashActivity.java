/*
 * Launch screen that shows activity_main and starts two manager tasks: a student sync, then a
 * thesaurus sync given this activity. onCreate does nothing more and navigates nowhere itself.
 */
package com.belraren.study.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belraren.study.R;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.manager.LsThesaurusManager_;

/**
 * 启动页：首次启动拷贝单词库，同步学生与单词，完成后进入主界面(由主界面检查版本)。
 */
public class LsSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LsSyncManager_.getInstance_(this).syncStudent();
        LsThesaurusManager_.getInstance_(this).syncThesaurus(this);
    }
}
