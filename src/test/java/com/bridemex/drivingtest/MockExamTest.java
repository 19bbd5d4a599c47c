/*
 * Robolectric tests of the mock exam. The first test answers all 20 questions, flags three, passes
 * through the flagged ones again, and then checks the failing result, the saved stats, the
 * per-question counters in the database, the Wrong tab, the review colours and the confirm on
 * Back. The second checks the 45-minute clock and its overtime alert. The third checks a
 * question's info dialog, image zoom, video player and the confirm before leaving the exam.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridemex.drivingtest.data.Answer;
import com.bridemex.drivingtest.data.DatabaseHelper;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.data.TestStats;
import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;


public class MockExamTest extends AppTestCase {

    @Test
    public void examWithBlankAndFlagIsScoredSavedAndReviewed() {
        main menu = startApp();
        tap(menu, R.id.Bt_Mock);
        ActivityController<TestActivity> controller = nextController(TestActivity.class);
        TestActivity exam = controller.get();
        assertEquals(20, exam.questions.size());
        assertEquals("Pregunta 1 de 20", text(exam, R.id.lblMark));
        // The first question has Prev disabled, and bt_explain is gone in the mock exam.
        assertFalse(exam.findViewById(R.id.PrevQuestion).isEnabled());
        assertEquals(View.GONE, exam.findViewById(R.id.bt_explain).getVisibility());

        int right = 0;
        for (int i = 0; i < 20; i++) {
            assertEquals(i, exam.questionIndex);
            Question q = exam.questions.get(i);
            // Tapping lblMark flags the question; the flagged ones are at indexes 4, 10 and 15.
            if (i == 4 || i == 10 || i == 15) tap(exam, R.id.lblMark);
            if (q.hasBlanks) {
                fillBlank(exam, "120");
                right++;
            } else {
                // Questions at 1, 7, 13 and 19 are answered wrong unless they are blanks; for
                // example i = 7 gives 7 % 6 = 1, so a wrong answer is chosen.
                boolean answerRight = i % 6 != 1;
                choose(exam, answerRight);
                if (answerRight) right++;
                idle(200); // auto-advance, once the question has as many answers as right ones
            }
            // Next is tapped only when the exam did not auto-advance, and never past index 19.
            if (i < 19 && exam.questionIndex == i) tap(exam, R.id.NextQuestion);
        }
        // Past the last question the flagged ones are shown again, then the result
        tap(exam, R.id.NextQuestion);
        assertEquals(3, exam.mode);
        // Mode 3 starts at the first flagged question, index 4, with Prev disabled.
        assertEquals(4, exam.questionIndex);
        assertFalse(exam.findViewById(R.id.PrevQuestion).isEnabled());
        // The positive button of the alert shown on entering this pass is pressed to go on.
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(exam, R.id.lblMark); // unflagged: Next goes on to the next flagged one
        tap(exam, R.id.NextQuestion);
        assertEquals(10, exam.questionIndex);
        exam = controller.recreate().get(); // a rotation keeps the flagged pass
        assertEquals(10, exam.questionIndex);
        tap(exam, R.id.NextQuestion);
        assertEquals(15, exam.questionIndex);
        // Past the last flagged question the exam ends and its result opens.
        tap(exam, R.id.NextQuestion);

        TestResultActivity result = next(TestResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_mock_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.result_practice_layout).getVisibility());
        assertEquals("Suspenso", text(result, R.id.lblTestResult));
        // right counts the answers this run meant to get right, so the label and the saved score
        // must both equal it.
        assertEquals(right + " de 20 respuestas correctas", text(result, R.id.lblQuestionsMock));

        // Stats are loaded under the key "C"; one attempt that did not pass gives a total of 1 and
        // passed 0.
        TestStats saved = TestRepository.loadStats("C");
        assertEquals(1, saved.total);
        assertEquals(0, saved.passed);
        assertEquals(right, saved.results.get(0).score);
        DatabaseHelper db = TestRepository.getDatabase();
        // Each of the 20 questions gained one attempt, and one hit when it was answered right, so
        // the column sums equal 20 and right.
        db.runRawQuery("SELECT sum(N_Intentos), sum(N_Aciertos) FROM Questions");
        assertEquals(20, db.getColumnInt(0));
        assertEquals(right, db.getColumnInt(1));

        // The Wrong tab lists only the failed questions, each with the bad icon; one opens in review
        ViewGroup tabs = (ViewGroup) result.findViewById(R.id.tabs);
        // Child 1 of the tabs is the Wrong tab.
        tabs.getChildAt(1).performClick();
        ListView list = (ListView) result.findViewById(R.id.listResult);
        // One row per failed question; for example 4 failed give 4 rows.
        assertEquals(20 - right, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.bad, shadowOf(((android.widget.ImageView) row.findViewById(R.id.LST_ICON_CORRECT)).getDrawable()).getCreatedFromResId());

        clickRow(list, 0);
        TestActivity review = next(TestActivity.class);
        // The review opens in mode 0 on the chosen failed question.
        assertEquals(0, review.mode);
        Question q = review.questions.get(review.questionIndex);
        assertFalse(q.isCorrect);
        ListView answers = (ListView) review.findViewById(R.id.listQuestions);
        shadowOf(answers).populateItems();
        for (int i = 0; i < q.answers.size(); i++) {
            Answer a = q.answers.get(i);
            // Answer i is list child i + 1, after the header. A correct answer is green whether or
            // not it was picked, a wrongly selected one red, any other the default.
            View cell = answers.getChildAt(i + 1).findViewById(R.id.backCell);
            int expected = a.isCorrect ? R.drawable.greengradient : a.isSelected ? R.drawable.redgradient : R.drawable.defaultgradient;
            assertEquals(expected, shadowOf(cell.getBackground()).getCreatedFromResId());
        }

        // Back on the result asks first
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        // The key alone does not finish the result screen; only the confirm's negative button, the
        // app's yes, does.
        assertFalse(result.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(result.isFinishing());
    }

    @Test
    public void clockCountsDownAndTellsWhenTimeIsUp() {
        tap(startApp(), R.id.Bt_Mock);
        TestActivity exam = next(TestActivity.class);
        assertEquals("44:59", text(exam, R.id.TestTime)); // 45:00 less the first tick
        idle(1000);
        assertEquals("44:58", text(exam, R.id.TestTime));

        // Advancing 45 minutes runs the clock out; it stops at 0:00 and shows the msg_overtime
        // alert.
        idle(45 * 60 * 1000);
        assertEquals("0:00", text(exam, R.id.TestTime));
        android.app.AlertDialog notice = (android.app.AlertDialog) latestDialog();
        assertTrue(notice.isShowing());
        assertEquals(exam.getString(R.string.msg_overtime), shadowOf(notice).getMessage().toString());
    }

    @Test
    public void questionImageVideoAndInfoOpen() {
        tap(startApp(), R.id.Bt_Mock);
        TestActivity exam = next(TestActivity.class);
        while (exam.questions.get(exam.questionIndex).videoFile == null) tap(exam, R.id.NextQuestion);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.bt_play_video).getVisibility());

        tap(exam, R.id.bt_info);
        // A question never answered shows zero counts and 0%, since each test starts from a fresh
        // install.
        assertEquals("Veces contestada: 0\nAciertos: 0\nFallos: 0\nPorcentaje de aciertos: 0%",
                shadowOf((android.app.AlertDialog) latestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        View image = exam.findViewById(R.id.imageQuestion);
        // A touch down on the image, not a click, opens the zoom screen for the question's image
        // path.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        ImageZoomActivity zoom = next(ImageZoomActivity.class);
        assertEquals("adelantamiento.png", zoom.imagePath);
        assertTrue(((android.widget.ImageView) zoom.findViewById(R.id.IMG_ZOOM)).getDrawable() != null);

        tap(exam, R.id.bt_play_video);
        ActivityController<VideoPlayerActivity> player = nextController(VideoPlayerActivity.class);
        VideoPlayerActivity video = player.get();
        assertEquals("adelantamiento.mp4", video.videoName);
        // It plays on its surface; leaving and coming back gives a new surface, and it plays again
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // EMULATE makes calls made in a wrong state behave as on a device instead of throwing.
        shadowOf(video.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        FakeSurfaceHolder surface = shadowOf((SurfaceView) video.findViewById(R.id.video_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceDestroyed(surface);
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        assertTrue(video.player.isPlaying());
        // A click anywhere on root_view closes the player.
        video.findViewById(R.id.root_view).performClick();
        assertTrue(video.isFinishing());
        player.pause().stop().destroy();
        // Destroying the activity releases the player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(video.player).getState());

        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        // As on the result screen, Back only asks, and the negative button then ends the exam.
        assertFalse(exam.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(exam.isFinishing());
    }
}
