/*
 * Tests the word-book screen reached from the home activity. Words are put in the book through the
 * managers, and the book is opened with the home button. Rows are read back through the list's
 * adapter and deleted through each row's menu item. Each delete is checked in both the list and
 * the stored books. The helpers must run after homeWithBook, because rows and delete read the
 * ListView it leaves shown.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsReviewFragment_;
import com.belraren.study.fragment.LsWordBookDetailedFragment_;
import com.belraren.study.fragment.LsWordBookFragment_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.manager.LsWordBookManager_;
import com.belraren.study.pojo.LsWordBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LsWordBookTest extends LsTestSupport {

    /** Home with a SAT plan and the given words added to the word book as the study screens add them. */
    private static LsHomeActivity_ homeWithBook(long... wordIds) {
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        for (long id : wordIds) {
            // Each id is looked up in the thesaurus and inserted in the order given, and that
            // order becomes the row order the tests expect (22, 25, 27 give rows 1, 2, 3).
            LsWordBookManager_.getInstance_(home).insert(LsThesaurusManager_.getInstance_(home).getThesaurusById(id));
        }
        click(home, R.id.word_books);
        assertTrue(shown(home) instanceof LsWordBookFragment_);
        return home;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No convertView is passed, so every row is built fresh; the word text is then found
            // by id inside the wrapped row.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.wordbook_item)).getText().toString());
        }
        return rows;
    }

    /** Clicks the delete item of the row's swipe menu. */
    private static void delete(ListView list, int position) {
        ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wordBookListsDeletesAndOpensWords() {
        LsHomeActivity_ home = homeWithBook(22, 25, 27);
        ListView list = (ListView) home.findViewById(R.id.word_book_listview);
        // Rows are numbered from 1 and show the word, then its meaning, with two spaces between
        // each part.
        assertEquals(Arrays.asList("1  anachronism  n. 时代错误；不合时宜的人或事物", "2  pragmatic  adj. 务实的，讲求实效的",
                "3  veracity  n. 诚实；真实性"), rows(list));
        delete(list, 1);
        assertEquals(Arrays.asList("1  anachronism  n. 时代错误；不合时宜的人或事物", "2  veracity  n. 诚实；真实性"), rows(list));
        List<Long> kept = new ArrayList<>();
        for (LsWordBook book : LsWordBookManager_.getInstance_(home).getAllBooks()) {
            kept.add(book.getWordId());
        }
        assertEquals(Arrays.asList(22L, 27L), kept);

        // After the delete, position 1 is veracity, so the detail screen must show that word and
        // not the removed one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> shown(home) instanceof LsWordBookDetailedFragment_);
        assertEquals("veracity  n. 诚实；真实性",
                ((TextView) home.findViewById(R.id.books_detailed_memorize_word)).getText().toString());
        click(home, R.id.books_detailed_back);
        waitFor(() -> shown(home) instanceof LsWordBookFragment_);
        click(home, R.id.word_book_review);
        assertTrue(shown(home) instanceof LsReviewFragment_);
    }

    @Test
    public void deletingTheLastWordHidesReviewAndAnEmptyBookWarns() {
        LsHomeActivity_ home = homeWithBook(30);
        ListView list = (ListView) home.findViewById(R.id.word_book_listview);
        // Deleting the only word (id 30) empties both the list and the stored books, hides the
        // review button and shows a toast.
        delete(list, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(LsWordBookManager_.getInstance_(home).getAllBooks().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.word_book_review).getVisibility());
        assertEquals("单词本已经空了，请添加单词！！！", ShadowToast.getTextOfLatestToast());

        // When the book is left and opened again with nothing in it, a dialog is shown instead of
        // a toast, and review stays hidden.
        click(home, R.id.word_book_back);
        click(home, R.id.word_books);
        assertEquals("单词本是空的，请添加单词！！！", dialogText());
        assertEquals(View.GONE, home.findViewById(R.id.word_book_review).getVisibility());
    }
}
