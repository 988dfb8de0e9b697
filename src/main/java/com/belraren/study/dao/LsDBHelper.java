/*
 * Opens the app's SQLCipher-encrypted SQLite database through ORMLite and owns its schema, which
 * is listed in tableClasss. onCreate builds one table for each entry of that array, and onUpgrade
 * drops them all and calls onCreate. Adding an entity therefore means adding its class to the
 * array and, for existing installs, raising VERSION.
 */
package com.belraren.study.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsGmatThesaurus;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsSatThesaurus;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsStudyRule;
import com.belraren.study.pojo.LsWordBook;

import java.io.File;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 应用数据库联接类(ORMLite)。
 */
public class LsDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String TAG = "LsDBHelper";
    /**
     * When this is higher than the stored version, onUpgrade runs on the next open and wipes and
     * rebuilds all tables.
     */
    public static final int VERSION = 1;
    private static String KEY = "DB_KEY_PLACEHOLDER";
    /**
     * 在此配置表结构。
     */
    Class<?> tableClasss[] = {
            LsStudyPlan.class,
            LsAchievement.class,
            LsStudyRule.class,
            LsStudent.class,
            LsSatThesaurus.class,
            LsGmatThesaurus.class,
            LsReview.class,
            LsWordBook.class
    };

    /**
     * 构造。
     */
    public LsDBHelper(Context context) {
        // The database is a file named languageStudy.db in the app-specific external files
        // directory, opened at VERSION with KEY.
        super(context, context.getExternalFilesDir(null)+ File.separator+"languageStudy.db", null, VERSION, KEY);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in array order; an SQLException stops the loop at the failing class,
        // and the tables after it are not created.
        try {
            for (Class<?> c : tableClasss) {
                TableUtils.createTable(connectionSource, c);
            }

        }catch (SQLException e){
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors for tables that don't exist. Recreating afterwards
            // means that an upgrade discards all stored data.
            for (Class<?> c : tableClasss) {
                TableUtils.dropTable(connectionSource, c, true);
            }
            onCreate(sqLiteDatabase, connectionSource);
        }catch (SQLException e){
        }

    }

    @Override
    public void close() {
        super.close();
    }
}
