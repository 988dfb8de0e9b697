/*
 * Makes sure the app's folder on external storage exists when this bean is injected. The injected
 * application and context are not used by the code shown.
 */
package com.belraren.study.util;

import android.content.Context;
import android.os.Environment;

import com.belraren.study.LsApplication;

import java.io.File;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 应用文件目录
 */
@EBean
public class FileUtil {

    @App
    LsApplication application;
    @RootContext
    Context context;

    /**
     * 创建应用在外部存储上的目录(头像等文件保存于此)
     */
    @AfterInject
    void init() {
        // The folder is the external storage root plus the package-named directory
        // "com.belraren.study".
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "com.belraren.study");
        if (!dir.exists()) {
            // mkdirs also creates any missing parents, and its boolean result is ignored.
            dir.mkdirs();
        }
    }
}
