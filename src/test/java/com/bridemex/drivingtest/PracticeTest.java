/*
 * Robolectric tests of practice mode. The first selects the first two of five categories, takes
 * ten questions and opens one explanation. It then scores the practice and checks the result, and
 * the progress per category and overall once the categories screen resumes. The second starts a
 * two-question practice with no size dialog and checks that a question without a statement lists
 * its answers from row 0.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.bridemex.drivingtest.data.Question;
import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PracticeTest extends AppTestCase {

    /**
     * Builds the row at the position afresh from the adapter and reads the TextView with the given
     * id, whether or not that row is on screen.
     */
    static String rowText(ListView list, int position, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void practiceOfTwoCategoriesUpdatesTheirProgress() throws Exception {
        tap(startApp(), R.id.Bt_Practice);
        ActivityController<CategoriesActivity> controller = nextController(CategoriesActivity.class);
        CategoriesActivity categories = controller.get();
        ListView list = (ListView) categories.findViewById(R.id.listCategories);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Señales", rowText(list, 0, R.id.LST_TITLE));
        assertEquals("Preguntas: 6", rowText(list, 0, R.id.LST_SUBTITLE));
        // Overall progress starts at 0% on a fresh install.
        assertEquals("0%", text(categories, R.id.app_progress_bar_text));

        // With nothing selected, starting only shows the select_least_one alert.
        tap(categories, R.id.startPractice);
        assertEquals(categories.getString(R.string.select_least_one), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        clickRow(list, 0);
        clickRow(list, 1);
        tap(categories, R.id.startPractice);
        AlertDialog sizes = (AlertDialog) latestDialog();
        // This selection offers two sizes, 10 questions or all of them; item 0 picks 10.
        assertEquals(2, sizes.getListView().getAdapter().getCount());
        assertEquals("10 preguntas", sizes.getListView().getAdapter().getItem(0));
        assertEquals("Todas las preguntas", sizes.getListView().getAdapter().getItem(1));
        shadowOf(sizes).clickOnItem(0);
        // The questions load on a background task, so the test waits until the app has started its
        // next activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The categories screen is paused here and resumed at the end, as the real lifecycle would
        // do, and its progress is checked after the resume.
        controller.pause();

        TestActivity practice = next(TestActivity.class);
        assertEquals(2, practice.mode);
        assertEquals(10, practice.questions.size());
        // right is indexed by category number, 1 or 2, so slot 0 is never written.
        int[] right = new int[3];
        int explained = 0;
        for (int i = 0; i < 10; i++) {
            Question q = practice.questions.get(practice.questionIndex);
            assertTrue(q.category == 1 || q.category == 2);
            assertEquals(q.explanation != null, practice.findViewById(R.id.bt_explain).isEnabled());
            // explained++ == 0 opens the explanation only for the first question that has one.
            if (q.explanation != null && explained++ == 0) {
                tap(practice, R.id.bt_explain);
                assertEquals(q.explanation, shadowOf((AlertDialog) latestDialog()).getMessage().toString());
                answer(DialogInterface.BUTTON_POSITIVE);
            }
            if (q.hasBlanks) {
                fillBlank(practice, "120");
            } else {
                choose(practice, i % 4 != 0);
            }
            // Blanks always count as right, while other questions are failed at i = 0, 4 and 8,
            // where i % 4 == 0.
            if (q.hasBlanks || i % 4 != 0) right[q.category]++;
            if (i < 9) tap(practice, R.id.NextQuestion);
            idle(200);
        }
        assertTrue(explained > 0);
        score(practice);

        TestResultActivity result = next(TestResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_practice_layout).getVisibility());
        int total = right[1] + right[2];
        // Each of the 10 questions is worth 10%, so 7 right gives "70.0% de aciertos".
        assertEquals(String.format("%.1f%% de aciertos", total * 10f), text(result, R.id.lblPercentPractice));
        assertEquals(total + " de 10 respuestas correctas", text(result, R.id.lblPracticeOK));

        controller.resume();
        // Category 1 has 6 questions, so its bar shows right[1] of 6, truncated: 4 right gives
        // 66%.
        assertEquals((int) (right[1] / 6f * 100) + "%",
                ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.app_progress_bar_text)).getText().toString());
        // The overall bar divides the total by 20; for example 7 right gives 35%.
        assertEquals((int) (total * 100f / 20) + "%", text(categories, R.id.app_progress_bar_text));
    }

    @Test
    public void aSmallSelectionStartsAtOnce() throws Exception {
        tap(startApp(), R.id.Bt_Practice);
        CategoriesActivity categories = next(CategoriesActivity.class);
        clickRow((ListView) categories.findViewById(R.id.listCategories), 4); // "Carga y estiba": 2 questions
        tap(categories, R.id.startPractice);
        // No size dialog appears for this two-question selection; the practice starts once its
        // questions are loaded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TestActivity practice = next(TestActivity.class);
        assertEquals(2, practice.questions.size());
        // Row 4 is category 5, so every question carries that number.
        for (Question q : practice.questions) assertEquals(5, q.category);

        // A question without a header lists its answers from the first row
        Question q = practice.questions.get(1);
        // The statement is cleared before moving to the question, so the list built for it has no
        // header row.
        q.statement = null;
        tap(practice, R.id.NextQuestion);
        ListView answers = (ListView) practice.findViewById(R.id.listQuestions);
        // Three rows, one per answer, with no header.
        assertEquals(3, answers.getAdapter().getCount());
        assertEquals(q.answers.get(0).text, rowText(answers, 0, R.id.LST_TITLE_QUESTION));
        assertEquals(q.answers.get(2).text, rowText(answers, 2, R.id.LST_TITLE_QUESTION));
        // Row 0 now selects answer 0 itself rather than a header.
        clickRow(answers, 0);
        assertTrue(q.answers.get(0).isSelected);
    }
}
