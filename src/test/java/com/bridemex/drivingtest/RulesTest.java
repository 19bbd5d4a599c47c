/*
 * Checks the scoring and test-building rules by calling TestRepository over the app's sample data
 * once a main activity is set up. It then checks that a running exam and its result screen survive
 * recreation. The assertions rest on exact counts in that data, so changing the data means
 * changing these numbers.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bridemex.drivingtest.data.Answer;
import com.bridemex.drivingtest.data.Blank;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.Record;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.ui.AnswerTable;
import com.bridemex.drivingtest.ui.EditTextField;
import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.Predicate;

/** The rules the exam and the practice rest on, through the repository over the sample data. */
public class RulesTest extends AppTestCase {

    /**
     * Returns the first matching question of one category; get() throws NoSuchElementException
     * when none matches.
     */
    static Question questionOf(int categoryId, Predicate<Question> which) {
        Category category = new Category();
        category.id = categoryId;
        ArrayList<Question> questions = new ArrayList<>();
        TestRepository.loadQuestions(category, 0, questions);
        return questions.stream().filter(which).findFirst().get();
    }

    @Test
    public void aQuestionIsRightOnlyWithExactlyItsAnswersOrBlanks() {
        Robolectric.buildActivity(main.class).setup();
        Question twoRight = questionOf(1, q -> q.correctCount == 2);
        assertEquals(4, twoRight.answers.size());
        // Answer 0 alone is wrong, answers 0 and 2 are right, and adding answer 1 makes it wrong
        // again, so a question is right only with exactly its correct answers and no extras.
        twoRight.answers.get(0).isSelected = true;
        TestRepository.scoreQuestion(twoRight, false);
        assertFalse(twoRight.isCorrect);
        twoRight.answers.get(2).isSelected = true;
        TestRepository.scoreQuestion(twoRight, false);
        assertTrue(twoRight.isCorrect);
        twoRight.answers.get(1).isSelected = true;
        TestRepository.scoreQuestion(twoRight, false);
        assertFalse(twoRight.isCorrect);

        Question blank = questionOf(2, q -> q.hasBlanks);
        TestRepository.scoreQuestion(blank, false);
        assertFalse(blank.isCorrect); // nothing typed
        // Laying the question out with setForm is what fills blank.blanks with their expected
        // values.
        AnswerTable table = new AnswerTable(AppGlobals.getContext());
        table.setForm(blank, 0);
        assertEquals("120", blank.blanks.get(0).expected);
        blank.blanks.get(0).entered = "120";
        // The one-argument form returns 1 for a right question and counts the success in
        // timesCorrect.
        assertEquals(1, TestRepository.scoreQuestion(blank));
        assertTrue(blank.isCorrect);
        assertEquals(1, blank.timesCorrect);
    }

    @Test
    public void blanksTakeTheirLabelsAndTypedDecimalsWithAComma() {
        Robolectric.buildActivity(main.class).setup();
        Question question = new Question();
        Answer template = new Answer();
        // Each ^ starts a blank that runs to the next space, so this text gives two blanks that
        // expect 2.5 and 50.
        template.text = "Frena a ^2.5 s y a ^50 km/h rest";
        question.answers.add(template);
        AnswerTable table = new AnswerTable(AppGlobals.getContext());
        table.setForm(question, 0);
        assertEquals(2, question.blanks.size());
        assertEquals("50", question.blanks.get(1).expected);
        EditTextField first = findField(table);
        // A value typed as 2.5 is stored in the blank as 2,5 once the editor action fires.
        first.setText("2.5");
        first.onEditorAction(0);
        assertEquals("2,5", question.blanks.get(0).entered);
    }

    @Test
    public void anExamPassesFromNinetyPercent() {
        Robolectric.buildActivity(main.class).setup();
        AppGlobals.permission = "C";
        TestRepository.loadRandomQuestions();
        ArrayList<Question> exam = AppGlobals.questions;
        assertEquals(20, exam.size());
        // The first 18 get exactly their correct answers, or a matching typed blank and no
        // selection; the last two stay as loaded.
        for (int i = 0; i < 18; i++) {
            Question q = exam.get(i);
            if (q.hasBlanks) {
                q.blanks.add(new Blank("120"));
                q.blanks.get(0).entered = "120";
            }
            for (Answer a : q.answers) a.isSelected = a.isCorrect && !q.hasBlanks;
        }
        // 18 of 20 is 90% and passes, and the two untouched questions count as wrong rather than
        // skipped.
        Record record = TestRepository.getRecord(exam);
        assertEquals(18, record.correctCount);
        assertEquals(2, record.wrongCount);
        assertTrue(record.passed);

        // Flipping answer 0 or clearing the blanks makes question 0 wrong whichever kind it is, so
        // 17 of 20, which is 85%, fails.
        exam.get(0).answers.get(0).isSelected = !exam.get(0).answers.get(0).isSelected;
        exam.get(0).blanks.clear();
        record = TestRepository.getRecord(exam);
        assertEquals(17, record.correctCount);
        assertFalse(record.passed);
    }

    @Test
    public void practiceSharesItsSizeOverTheSelectedCategoriesOnly() {
        Robolectric.buildActivity(main.class).setup();
        ArrayList<Category> categories = TestRepository.loadCategories("C");
        categories.get(0).enabled = true; // 6 questions
        categories.get(4).enabled = true; // 2 questions
        // Seven questions over the 6 + 2 available come out as 5 and 2, exactly the size asked,
        // and disabled categories get none.
        TestRepository.buildTest(categories, "C", 7, false);
        assertEquals(5, categories.get(0).assigned);
        assertEquals(2, categories.get(4).assigned);
        assertEquals(0, categories.get(1).assigned);
        assertEquals(7, AppGlobals.questions.size());
        // List positions 0 and 4 hold the categories with ids 1 and 5.
        for (Question q : AppGlobals.questions) assertTrue(q.category == 1 || q.category == 5);
    }

    @Test
    public void anExamAndItsResultSurviveRecreation() {
        main menu = startApp();
        tap(menu, R.id.Bt_Mock);
        ActivityController<TestActivity> controller = nextController(TestActivity.class);
        TestActivity exam = controller.get();
        tap(exam, R.id.lblMark);
        tap(exam, R.id.NextQuestion);
        // Row 1 of the answer list holds answer 0, which the check after recreation expects; a
        // blank question is left alone.
        if (!exam.questions.get(1).hasBlanks) clickRow((ListView) exam.findViewById(R.id.listQuestions), 1);
        idle(60 * 1000);
        int index = exam.questionIndex;
        exam = controller.recreate().get();
        assertEquals(index, exam.questionIndex);
        assertTrue(exam.questions.get(0).flagged);
        assertEquals(exam.questions.get(1).hasBlanks, !exam.questions.get(1).answers.get(0).isSelected);
        assertTrue(text(exam, R.id.TestTime).startsWith("43:5")); // the clock goes on from where it was

        score(exam);
        ActivityController<TestResultActivity> result = nextController(TestResultActivity.class);
        String shown = text(result.get(), R.id.lblQuestionsMock);
        // Recreation must not save the exam again, so C's stats still count one test.
        result.recreate();
        assertEquals(shown, text(result.get(), R.id.lblQuestionsMock));
        assertEquals(1, TestRepository.loadStats("C").total);
    }
}
