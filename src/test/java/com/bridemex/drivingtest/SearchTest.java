/*
 * Drives the search screen after one saved exam with known wrong answers. It checks the topic and
 * filter spinners, the count each filter gives for the first topic and the empty-result dialog. It
 * then opens a review from a result and checks that the review steps only through the found
 * questions.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridemex.drivingtest.data.Question;
import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;

public class SearchTest extends AppTestCase {

    /**
     * Sets both spinners, taps search and waits until the progress dialog is gone, so results are
     * read only once the search has finished.
     */
    static void search(SearchActivity screen, int topic, int filter) throws Exception {
        ((Spinner) screen.findViewById(R.id.topic_spinner)).setSelection(topic);
        ((Spinner) screen.findViewById(R.id.filter_spinner)).setSelection(filter);
        tap(screen, R.id.btSearchQ);
        waitFor(() -> !screen.progressDialog.isShowing());
    }

    @Test
    public void searchesACategoryByEachFilterAndReviewsAResult() throws Exception {
        main menu = startApp();
        // One exam with the even questions of "Señales" wrong: every C question has been answered
        takeExam(menu, q -> q.category != 1 || q.id % 2 == 1);

        tap(menu, R.id.Bt_Search);
        SearchActivity search = next(SearchActivity.class);
        Spinner topics = (Spinner) search.findViewById(R.id.topic_spinner);
        // Six topics: the "all" entry first, then the five categories in order.
        assertEquals(6, topics.getAdapter().getCount());
        assertEquals(search.getString(R.string.all), topics.getAdapter().getItem(0));
        assertEquals("Señales", topics.getAdapter().getItem(1));
        Spinner filters = (Spinner) search.findViewById(R.id.filter_spinner);
        assertEquals(3, filters.getAdapter().getCount());
        ListView list = (ListView) search.findViewById(R.id.QuestResults);

        // Filter 0 lists all six Señales questions, filter 1 lists the three answered wrong (ids
        // 2, 4 and 6, as the review below shows), and filter 2 finds none here.
        search(search, 1, 0);
        assertEquals("6 preguntas", text(search, R.id.search_result_text));
        assertEquals(6, list.getAdapter().getCount());

        search(search, 1, 2);
        assertEquals(search.getString(R.string.no_search_results), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // After the empty-result dialog is dismissed, the list and the count text are cleared
        // rather than left from the earlier search.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", text(search, R.id.search_result_text));

        search(search, 1, 1);
        assertEquals("3 preguntas", text(search, R.id.search_result_text));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("¿Cuál es la señal de ceda el paso?",
                PracticeTest.rowText(list, 0, R.id.LST_TITLE_QUESTION));

        clickRow(list, 1);
        TestActivity review = next(TestActivity.class);
        // The review opens in mode 0 at the tapped position within the found questions, which is
        // the question with id 4.
        assertEquals(0, review.mode);
        assertEquals(1, review.questionIndex);
        Question q = review.questions.get(1);
        assertEquals(4, q.id);
        ListView answers = (ListView) review.findViewById(R.id.listQuestions);
        shadowOf(answers).populateItems();
        assertEquals(R.drawable.greengradient, shadowOf(answers.getChildAt(1).findViewById(R.id.backCell).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.defaultgradient, shadowOf(answers.getChildAt(2).findViewById(R.id.backCell).getBackground()).getCreatedFromResId());

        // From id 4, one step reaches id 6, the last result, where Next is disabled; two steps
        // back reach id 2, where Prev is disabled.
        tap(review, R.id.NextQuestion);
        assertEquals(6, review.questions.get(review.questionIndex).id);
        assertFalse(review.findViewById(R.id.NextQuestion).isEnabled());
        tap(review, R.id.PrevQuestion);
        tap(review, R.id.PrevQuestion);
        assertEquals(2, review.questions.get(review.questionIndex).id);
        shadowOf(answers).populateItems();
        // Row 1 of question 2 is an image answer: ImageCenter shows and the title text is gone.
        assertEquals(View.VISIBLE, answers.getChildAt(1).findViewById(R.id.ImageCenter).getVisibility());
        assertEquals(View.GONE, answers.getChildAt(1).findViewById(R.id.LST_TITLE_QUESTION).getVisibility());
        assertFalse(review.findViewById(R.id.PrevQuestion).isEnabled());
    }
}
