/*
 * Holds state that lives as long as the process: a network check, access to the LSFIRST
 * preferences file, a flag for whether a dialog should be shown, and a word-book fragment
 * reference that other screens can reach through the application object.
 */
package com.belraren.study;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belraren.study.fragment.LsWordBookFragment;

import org.androidannotations.annotations.EApplication;

@EApplication
public class LsApplication extends Application {
    /**
     * Starts true; only setShowDialog changes it.
     */
    private boolean showDialog = true;
    private LsWordBookFragment wordBookFragment;

    /**
     * 检查网络连接
     */
    public boolean checkConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when the active one is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 应用设置(LSFIRST)
     */
    public SharedPreferences getSharedPreferences() {
        // LsHomeActivity opens this same file by name to read GUIDE and LOGIN, so renaming it here
        // alone would split the settings.
        return getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public LsWordBookFragment getWordBookFragment() {
        return wordBookFragment;
    }

    public void setWordBookFragment(LsWordBookFragment wordBookFragment) {
        this.wordBookFragment = wordBookFragment;
    }
}
