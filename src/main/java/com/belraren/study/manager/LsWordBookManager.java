/*
 * Stores, looks up and removes word-book entries through the word-book DAO from LsDaoManager.
 * Entries can be looked up or deleted by their own primary key, or by the thesaurus word they
 * refer to (the wordId column). insert copies a thesaurus word's id and both relation texts into a
 * new entry and saves it with createOrUpdate. isBooks checks the wordId column, so it answers
 * whether a thesaurus word is already in the book, not whether an entry id exists.
 */
package com.belraren.study.manager;

import android.util.Log;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.pojo.LsWordBook;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 生词本
 */
@EBean
public class LsWordBookManager {


    @Bean
    LsDaoManager daoManager;

    private static final String TAG = "LsThesaurusManager";

    public List<LsWordBook> getAllBooks() {

        return daoManager.getWordBookDao().queryForAll();
    }

    /**
     * Looks the entry up by primary key first, then deletes that loaded object.
     */
    public void deleteById(long wordId) {
        LsWordBook book = getIdBooks(wordId);

        daoManager.getWordBookDao().delete(book);
    }

    public void deleteAll() {
        List<LsWordBook> wordList = daoManager.getWordBookDao().queryForAll();

        // Skips the delete when the table is empty or the query gave null.
        if (wordList != null && wordList.size() > 0) {
            daoManager.getWordBookDao().delete(wordList);
        }

    }

    /**
     * Unlike deleteById, this removes every row whose wordId matches, which covers duplicate
     * entries for one word; SQL errors are printed and the method returns normally.
     */
    public void deleteByWordId(long wordId){
        DeleteBuilder<LsWordBook, Long> deleteBuilder = daoManager
                .getWordBookDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("wordId", wordId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(LsThesaurus thesaurus) {
        Log.i(TAG, "插入单词本-->id=" + thesaurus.getId() + "->RelationChinese="
                + thesaurus.getRelationChinese());

        LsWordBook book = new LsWordBook();
        // The thesaurus id goes into wordId, which deleteByWordId and isBooks later match against.
        book.setWordId(thesaurus.getId());
        book.setRelationEnglish(thesaurus.getRelationEnglish());
        book.setRelationChinese(thesaurus.getRelationChinese());

        daoManager.getWordBookDao().createOrUpdate(book);
    }

    public LsWordBook getIdBooks(long id) {
        return daoManager.getWordBookDao().queryForId(id);
    }

    /**
     * Returns true when at least one entry has wordId equal to id; a failed query leaves bookList
     * null and yields false.
     */
    public boolean isBooks(long id) {
        QueryBuilder<LsWordBook, Long> qb1 = daoManager
                .getWordBookDao().queryBuilder();
        List<LsWordBook> bookList = null;
        try {
            qb1.where().eq("wordId", id);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        try {
            bookList = qb1.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (bookList != null && bookList.size() != 0) {
            return true;
        } else {
            return false;
        }

    }
}
