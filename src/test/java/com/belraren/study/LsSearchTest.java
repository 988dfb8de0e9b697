/*
 * Checks word search in two places. One is the home activity's search fragment, whose result list
 * and detail fragment are read back as text. The other is the thesaurus manager's search, whose
 * results depend on the category of the saved study plan. The rows helper builds each adapter row
 * as the list would, so assertions compare the exact strings shown: the English word, two spaces,
 * then its Chinese meaning.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsSearchDetailedFragment_;
import com.belraren.study.fragment.LsSearchFragment_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.pojo.LsThesaurus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LsSearchTest extends LsTestSupport {

    /**
     * Asks the adapter for every row with no view to reuse and casts it to TextView, so it holds
     * only while a row is a single TextView.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    @Test
    public void searchListsMatchesAndShowsTheChosenWord() {
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        click(home, R.id.home_search);
        assertTrue(shown(home) instanceof LsSearchFragment_);
        // Typing alone updates the list; "verd" matches one word.
        type(home, R.id.search_edit, "verd");
        ListView list = (ListView) home.findViewById(R.id.search_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("verdict  n. （陪审团的）裁决；定论，判断"), rows(list));
        // Clicking the first row opens the detail fragment, but not at once, hence the wait.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> shown(home) instanceof LsSearchDetailedFragment_);
        assertEquals(View.VISIBLE, home.findViewById(R.id.books_detailed_root).getVisibility());
        assertEquals("verdict  n. （陪审团的）裁决；定论，判断", text(home, R.id.books_detailed_memorize_word));
        // The detail of this word fills the simple-word field with verify.
        assertEquals("verify  v. 核实，证实", text(home, R.id.books_detailed_simple_word));

        click(home, R.id.books_detailed_back);
        waitFor(() -> shown(home) instanceof LsSearchFragment_);
        // The list keeps its adapter across searches, so the same list reference is clicked again.
        type(home, R.id.search_edit, "prag");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> shown(home) instanceof LsSearchDetailedFragment_);
        assertEquals(View.VISIBLE, home.findViewById(R.id.books_detailed_hard).getVisibility());
        assertEquals("pragmatic  adj. 务实的，讲求实效的", text(home, R.id.books_detailed_hard_words));
    }

    @Test
    public void searchFindsContainedTextInThePlansWordsAndHidesAnEmptyList() {
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        LsThesaurusManager_ words = LsThesaurusManager_.getInstance_(home);
        // A match is a substring of the English word, as "chron" inside anachronism, or of the
        // Chinese meaning, listed in the plan's word order.
        assertEquals(Arrays.asList("anachronism", "chronological", "synchronous"), english(words.search("chron")));
        assertEquals(Arrays.asList("veracity", "verisimilitude"), english(words.search("真实")));
        assertTrue(words.search("zzz").isEmpty());

        click(home, R.id.home_search);
        ListView list = (ListView) home.findViewById(R.id.search_listview);
        type(home, R.id.search_edit, "zzz");
        // No match hides the list, and clearing the text hides it as well.
        assertEquals(View.GONE, list.getVisibility());
        type(home, R.id.search_edit, "ver");
        assertEquals(View.VISIBLE, list.getVisibility());
        type(home, R.id.search_edit, "");
        assertEquals(View.GONE, list.getVisibility());

        LsStudyPlanManager_ plans = LsStudyPlanManager_.getInstance_(home);
        // The plan is deleted first so that the GMAT plan is the only one; the same "ver" query
        // then yields only GMAT words, so search is limited to the plan's category.
        plans.deleteStudyPlanForLocal();
        plans.saveOrUpdateStudyPlan("GMAT", 30);
        assertEquals(Arrays.asList("divert", "averse", "inadvertent"), english(words.search("ver")));
    }
}
