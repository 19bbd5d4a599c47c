/*
 * Base of the app's Robolectric tests. Before each test it resets the static state that would
 * otherwise carry over between tests. Its static helpers start the app, step the main looper,
 * build the activity the app started last, and press buttons, list rows and dialog buttons. A test
 * calls startApp to reach the main menu, then taps or clicks rows and calls next with the activity
 * class it expects. Every helper that clicks also idles the looper once, so the work the click
 * posts is done before the test asserts.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ads.AdsManager;
import com.app.consent.AdsLoader;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.ui.EditTextField;
import com.iterationmobile.drivingzhfreemium.R;
import com.valvatec.dialog.Analytics;
import com.valvatec.text.StringTemplate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Drives the app's screens as a user would, from its launcher activity. Robolectric starts no
 * activity by itself: next() creates the one the app asked for last.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Each test is a fresh install: the app's singletons would keep the last test's files. */
    @Before
    public void freshInstall() throws Exception {
        // The old database is closed before the field is cleared, so its handles are not left open
        // when the next test creates a new one.
        if (TestRepository.database != null) TestRepository.database.closeAll();
        TestRepository.database = null;
        // interstitial is a public static field, so it is cleared directly; ConsentTest reads it
        // to tell whether the exam asked for an ad.
        AdsManager.interstitial = null;
        // Each of these classes keeps its instance in a static field named instance, and
        // reflection clears it. If one of them has no such field, getDeclaredField throws
        // NoSuchFieldException and setup fails.
        for (Class<?> singleton : new Class<?>[] {AppSettings.class, AdsLoader.class, Analytics.class, StringTemplate.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the app, answers the first-run consent dialog with the given button, returns main. */
    static main startApp(int consentButton) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        // Passing 0 skips the click, for starts where no consent dialog appears, as with a stored
        // pro status.
        if (consentButton != 0) latestDialog().findViewById(consentButton).performClick();
        idle(0);
        idle(2000); // the interstitial reports no fill, then the splash waits 2 s
        // next fails if the splash has not started main within this fixed wait, so the wait must
        // stay at least as long as the splash's delay.
        return next(main.class);
    }

    static main startApp() {
        return startApp(R.id.consent_button_split_yes);
    }

    static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once. It returns null when nothing was started, so a call made too early
        // fails here with a NullPointerException rather than an assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible. The app's own intent is passed
        // in, so the activity sees the extras it was sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Takes the next started intent without building an activity, which suits intents aimed
     * outside the app; it returns null when none was started.
     */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the given time while advancing the clock; idle(0)
        // runs only what is already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper run until a background task of the app has done its part. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 10 ms each, about five seconds, before the final assertion fails.
        // Each round idles the looper, so work the background task posted back to the main thread
        // gets delivered.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.call());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the last alert shown; the app's "yes" is BUTTON_NEGATIVE. */
    static void answer(int whichButton) {
        // The cast fails for a dialog that is not an AlertDialog, such as the consent dialog.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(whichButton).performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The enabled check keeps a test from pressing a button that a user could not press.
        assertTrue(view.isEnabled());
        view.performClick();
        idle(0);
    }

    /** Selects the right answers of the question on screen, or its first wrong one. */
    static void choose(TestActivity test, boolean right) {
        // The question is read from the activity's own fields, so the choice follows the question
        // actually on screen.
        Question q = test.questions.get(test.questionIndex);
        ListView list = (ListView) test.findViewById(R.id.listQuestions);
        for (int i = 0; i < q.answers.size(); i++) {
            if (q.answers.get(i).isCorrect == right) {
                // Answer i is clicked at list row i + 1, because row 0 holds the question's
                // statement. When right is true every correct answer is clicked in turn; when it
                // is false, only the first incorrect one.
                clickRow(list, i + 1);
                if (!right) return;
            }
        }
    }

    /** Types into a blank question's AnswerTable and ends the editing as the keyboard's Done does. */
    static void fillBlank(TestActivity test, String value) {
        ListView list = (ListView) test.findViewById(R.id.listQuestions);
        // populateItems lays out the list's rows, so the field exists among its children before
        // the search runs.
        shadowOf(list).populateItems();
        EditTextField field = findField(list);
        field.setText(value);
        field.onEditorAction(0);
    }

    static EditTextField findField(View view) {
        // The search is depth-first, so the first enabled field in layout order wins and disabled
        // ones are passed over. It returns null when there is none, and fillBlank would then fail
        // on setText.
        if (view instanceof EditTextField && view.isEnabled()) return (EditTextField) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditTextField found = findField(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Takes the mock exam from main, answering right the questions the rule picks, and scores it. */
    static TestResultActivity takeExam(main menu, Predicate<Question> right) {
        tap(menu, R.id.Bt_Mock);
        TestActivity exam = next(TestActivity.class);
        for (int i = 0; i < exam.questions.size(); i++) {
            Question q = exam.questions.get(i);
            // A blank counts as right with "120" and wrong with "100"; MockExamTest also uses 120
            // as the right value.
            if (q.hasBlanks) fillBlank(exam, right.test(q) ? "120" : "100");
            else choose(exam, right.test(q));
            idle(200);
            // Next is tapped only when the index did not move, so a question that auto-advanced is
            // not skipped. The last question is never tapped past, which leaves score to end the
            // exam there.
            if (exam.questionIndex == i && i < exam.questions.size() - 1) tap(exam, R.id.NextQuestion);
        }
        score(exam);
        return next(TestResultActivity.class);
    }

    /** The score menu item, confirmed: the test ends and its result opens. */
    static void score(TestActivity test) {
        shadowOf(test).clickMenuItem(R.id.mnu_opc_score);
        answer(DialogInterface.BUTTON_NEGATIVE);
    }

    static void clickRow(ListView list, int position) {
        shadowOf(list).populateItems();
        // The row view is built afresh and its position is passed as both position and id;
        // performItemClick calls the list's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(0);
    }
}
