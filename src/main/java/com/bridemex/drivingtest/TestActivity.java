/*
 * Runs a test over the question list held in AppGlobals.questions, in a mode taken from the intent
 * or the saved state. Mode 0 colours answers by correctness, 1 adds a countdown clock, 2 and 4
 * allow explanations, and 3 steps only through flagged questions. Buttons, the back key and the
 * auto-advance timer all send numbered actions to handleAction, which moves with showQuestion or
 * selectFlaggedQuestion; these refresh the header, image, nav buttons and QuestionListAdapter.
 * onItemClick toggles Answer.isSelected on the shared Question objects and caps selections at
 * correctCount. At the last question, flagged questions switch the test to mode 3; otherwise, or
 * after the last flagged question, TestResultActivity opens.
 */
package com.bridemex.drivingtest;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ads.AdsManager;
import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Answer;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.util.CountdownTimer;
import com.bridemex.drivingtest.ui.AnswerTable;
import com.bridemex.drivingtest.ui.QuestionRowView;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
// Test Activity
//-------------------------------------------------------------------------------------------------
//
public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // Current instance
    public static TestActivity instance;

    // Data members
    public int                  mode;
    /**
     * Position in questions of the question on screen; showQuestion sets it, and it is saved and
     * restored with the state.
     */
    public int                  questionIndex;
    /**
     * Read from the intent or the saved state; for a table question it makes setData give the
     * AnswerTable status 2, which takes priority over review's 1.
     */
    public boolean              reviewFromSearch;
    /**
     * The same list object as AppGlobals.questions, so the flags and selections made here are also
     * seen through the global.
     */
    public ArrayList<Question>  questions;

    /**
     * Answers plus one for the question row; setData takes one off when the question has no
     * statement.
     */
    private int     rowCount;
    /**
     * Set from questions.size() in setMode; showQuestion and navigation read it, so setMode must
     * run before the first showQuestion.
     */
    private int     questionCount;
    /**
     * minutes and seconds are the clock that updateTimeText shows; the exam timer's onTick counts
     * them down once a second.
     */
    private int     minutes;
    private int     seconds;
    /**
     * Starting length of the exam CountdownTimer, worked out by restoreTimer from the stored clock
     * and the time passed since the save.
     */
    private long    remainingMillis;
    /**
     * Counted when the test switches to mode 3. flaggedIndex runs from 0 to flaggedCount-1 over
     * flagged questions, not over questions; while the question on screen is unflagged, it is the
     * last flagged one before it.
     */
    private int     flaggedCount;
    private int     flaggedIndex;
    /**
     * Holds questions.get(questionIndex); most handlers read it, so showQuestion must set it
     * before any tap arrives.
     */
    private Question currentQuestion;

    // UI Members
    ListView        questionList;
    QuestionListAdapter questionAdapter;
    /**
     * Non-null only while a mock exam clock runs; stopTimer cancels it and sets it back to null.
     */
    CountdownTimer examTimer = null;

    TextView        timeText;
    TextView        sectionText;
    TextView        markText;
    TextView        questionNumberText;
    ImageView       questionImage;
    LinearLayout    imageLayout;
    ImageButton     playVideoButton;

    ImageButton     infoButton;
    ImageButton     explainButton;
    Button          prevButton;
    Button          nextButton;


    //---------------------------------------------------------------------------------------------
    // OnCreate
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.test );
        // instance is static and serves as the context for the adapter's AnswerTable and for
        // listeners, so it is set before bindViews creates them.
        instance = this;

        // On recreation the saved list replaces AppGlobals.questions before questions copies it; a
        // fresh start uses whatever the global already holds.
        if ( savedInstanceState != null ) {
            mode = savedInstanceState.getInt("Mode");
            questionIndex = savedInstanceState.getInt("Question");
            reviewFromSearch = savedInstanceState.getBoolean( "ReviewFromSearch" );
            flaggedIndex = savedInstanceState.getInt( "FlaggedIndex" );
            AppGlobals.questions = savedInstanceState.getParcelableArrayList("List_Questions");
        } else {
            // A fresh start needs an intent with extras; missing keys read as 0 or false, which
            // means review mode at the first question.
            mode = getIntent().getExtras().getInt("Mode");
            questionIndex = getIntent().getExtras().getInt("Question");
            reviewFromSearch = getIntent().getExtras().getBoolean( "ReviewFromSearch" );
        }

        questions = AppGlobals.questions;

        // Update and init UI
        bindViews();
        // setMode fills questionCount and may start the clock or, in mode 3, already show a
        // flagged question; showQuestion(questionIndex) then shows the restored index.
        setMode( mode );
        updateTimeText();
        showQuestion( questionIndex );
        // Preloads the interstitial that the Next action shows every tenth question.
        AdsManager.loadAd(getString( R.string.admob_interstitial_id));
    }


    //---------------------------------------------------------------------------------------------
    // OnCreateOptionsMenu
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Only modes 1, 2 and 4 get the score menu; returning false leaves modes 0 and 3 without
        // an options menu.
        switch( mode ) {
            case 1:
            case 2:
            case 4:
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.menu_test, menu);
                return true;
        }

        return false;
    }

    //---------------------------------------------------------------------------------------------
    // OnDestroy
    //---------------------------------------------------------------------------------------------
    //
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the exam and auto-advance timers are cancelled, so neither fires into a destroyed
        // activity.
        stopTimer();
    }

    //---------------------------------------------------------------------------------------------
    // OnItemClick
    // A row in the ListView has been selected
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int index, long id )
    {
        // A question without a statement has no question row, so list position 0 is already its
        // first answer; adding one lines the index up with the subtraction below.
        if( currentQuestion.statement == null )
            index++;

        // Skip header row and no not review mode
        if( index > 0 && mode != 0 ) {
            // Case normal question
            index--;
            if ( index >= 0 ) {
                // Taps change only the shared Answer objects; the adapter reads them again when
                // notifyDataSetChanged redraws.
                Answer answer = currentQuestion.answers.get(index);
                if (answer.isSelected)
                    answer.isSelected = false;
                else {
                    answer.isSelected = true;
                    // Going over correctCount clears the first other selected answer, so the
                    // count never stays above the limit. With correctCount 1, tapping B while A
                    // is selected leaves only B.
                    if ( countSelectedAnswers() > currentQuestion.correctCount ) {
                        for ( int i = 0 ; i < currentQuestion.answers.size();i++) {
                            Answer otherAnswer = currentQuestion.answers.get(i);
                            if( i != index && otherAnswer.isSelected ) {
                                otherAnswer.isSelected = false;
                                break;          // Unselect 1
                            }
                        }
                    }
                    // Reaching exactly correctCount restarts the 100 ms auto-advance when the
                    // setting is on, the question is not the last and the mode is not 3. Cancel
                    // then start means a quick second tap pushes the advance back.
                    if ( countSelectedAnswers() == currentQuestion.correctCount ) {
                        if (AppSettings.getInstance(instance).isAutoAdvance() && questionIndex<questionCount-1 && mode != 3 ) {
                            autoAdvanceTimer.cancel();
                            autoAdvanceTimer.start();
                        }
                    }
                }
                // Redraws the rows so check icons and backgrounds follow the new selection.
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // OnKeyDown
    // Called when user press the back button
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Back never leaves directly: handleAction(0) finishes at once in review mode and asks for
        // confirmation otherwise. Returning true consumes the key.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            handleAction( 0 );
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    //---------------------------------------------------------------------------------------------
    // OnOptionsItemSelected
    // Select the Show Score menu option
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        if( item.getItemId() == R.id.mnu_opc_score ) {
            // Stops a pending auto-advance so the question cannot move on while the confirmation
            // dialog is up.
            autoAdvanceTimer.cancel();
            SoundPlayer.play(R.raw.click, this);
            showScoreDialog();
        }
        // Returns true for any item, so every menu selection is treated as handled.
        return true;
    }

    //---------------------------------------------------------------------------------------------
    // OnSaveInstanceState
    //---------------------------------------------------------------------------------------------
    //
    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // The first five keys match those read in onCreate; m_iMinutes, m_iSeconds and savedTime
        // use the keys restoreTimer reads.
        outState.putInt("Mode", mode);
        outState.putInt("Question", questionIndex);
        outState.putBoolean("ReviewFromSearch", reviewFromSearch );
        outState.putInt("FlaggedIndex", flaggedIndex );
        outState.putParcelableArrayList("List_Questions",questions );
        outState.putInt("m_iMinutes",minutes);
        outState.putInt("m_iSeconds",seconds);
        // Wall-clock time of the save; restoreTimer takes the time passed since then off the
        // clock.
        outState.putLong("savedTime",System.currentTimeMillis());
        super.onSaveInstanceState(outState);
    }

    //---------------------------------------------------------------------------------------------
    // OpenResults
    // Finish the test and show the results
    //---------------------------------------------------------------------------------------------
    //
    private void openResults() {
        // Timers stop first so that no tick or auto-advance runs after finish.
        stopTimer();
        finish();
        Intent intent = new Intent( this, TestResultActivity.class );
        // Mode is the only extra the results screen is given.
        intent.putExtra( "Mode", mode );
        startActivityForResult( intent, 0);
    }

    //---------------------------------------------------------------------------------------------
    // ShowScoreDialog
    // Ask for confirmation before showing the score
    //---------------------------------------------------------------------------------------------
    //
    private void showScoreDialog() {
        // Confirming runs openResults, which ends the test; the null argument gives the other
        // choice no action of its own.
        AppGlobals.showDialog(
            this,
            getString( R.string.attention ),
            getString( R.string.score_confirmation ),
            getString( R.string.no ),
            getString( R.string.yes ),
            null,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int buttonId ) {
                    openResults();
                }
            }
        );
    }



    //---------------------------------------------------------------------------------------------
    // CanNavigate
    //---------------------------------------------------------------------------------------------
    //
    private boolean canNavigate()
    {
        // Returns true, so the Next action never blocks on it.
        return true;
    }


    //---------------------------------------------------------------------------------------------
    // UpdateNavButtons
    // Enable or disable the prior and next buttons
    //---------------------------------------------------------------------------------------------
    //
    private void updateNavButtons() {

        // In mode 3 the buttons follow the flagged list: Prev while a flagged question lies before
        // this one, Next always, as it opens the results after the last.
        if( mode == 3 ) {
            // With flags on questions 2 and 5 and question 5 shown, flaggedIndex is 1 and Prev is
            // on; on question 2 it is 0 and off. On an unflagged question after 2, 0 > -1 keeps
            // Prev on.
            prevButton.setEnabled( flaggedIndex > ( currentQuestion.flagged ? 0 : -1 ) );
            nextButton.setEnabled( true );
            return;
        }
        // Elsewhere both follow questionIndex. Outside review, Next stays on at the last question
        // while questions are flagged, to go through them.
        prevButton.setEnabled( questionIndex != 0 );
        nextButton.setEnabled( questionIndex < questionCount-1 || ( mode != 0 && countFlagged() > 0 ) );
    }


    //---------------------------------------------------------------------------------------------
    // SelectFlaggedQuestion
    // Select a question of the Tagged list
    //---------------------------------------------------------------------------------------------
    //
    private void selectFlaggedQuestion( int item ) {
        // Get the flagged question
        flaggedIndex = item;
        // seen counts flagged questions so far, and item is a position among them. With flags on
        // questions 2, 5 and 9, item 1 shows question 5. An item outside that range shows nothing
        // but still sets flaggedIndex.
        int seen = 0;
        for( int i = 0; i<questions.size();i++) {
            if ( questions.get(i).flagged ) {
                if( seen == item ) {
                    showQuestion( i );
                    break;
                }
                seen++;
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // ShowQuestion
    // Show the specified question by index
    //---------------------------------------------------------------------------------------------
    //
    private void showQuestion( int index ) {
        // Every later step reads questionIndex and currentQuestion, so they are set first; index
        // must lie inside questions or get throws.
        questionIndex   = index;
        currentQuestion = questions.get( questionIndex );
        rowCount        = currentQuestion.answers.size() + 1;

        // Get topic
        String topicName = "";
        // Topic is found by category id in AppGlobals.categories. With no match the topic part stays
        // blank.
        for( Category category : AppGlobals.categories ) {
            if( category.id == currentQuestion.category ) {
                topicName = category.name;
                break;
            }
        }

        // Shows a 1-based number: index 4 of 30 questions passes 5 and 30 to question_format.
        questionNumberText.setText( getString( R.string.question_format, questionIndex+1, questionCount) );
        if (currentQuestion.subtitle != null) {
            // topicName may be blank here, which leaves only the separator and subtitle.
            sectionText.setText( String.format("%s - %s", topicName, currentQuestion.subtitle));
        } else {
            sectionText.setText(topicName);
        }

        // Load the question image
        if (currentQuestion.imageFile != null) {
            // The play button's visibility changes only for questions with an image.
            playVideoButton.setVisibility( currentQuestion.videoFile != null ? View.VISIBLE : View.INVISIBLE );
            String imageFile = currentQuestion.imageFile ;
            Log.d( "Imagen", imageFile+"*************");
            // A bitmap that fails to load hides the image area instead of leaving an empty frame.
            Bitmap image = TestRepository.loadImage( imageFile );
            if( image != null ) {
                questionImage.setImageBitmap( image );
                imageLayout.setVisibility( View.VISIBLE );
            } else
                imageLayout.setVisibility( View.GONE );
        } else {
            imageLayout.setVisibility( View.GONE );
        }

        // The adapter takes the new question, row count and mode and redraws; setSelection(0)
        // scrolls back to the top for the new question.
        questionAdapter.setData( currentQuestion, rowCount, mode );
        questionList.setSelection( 0 );
        // Table questions turn off list choice mode. Selection itself lives in Answer.isSelected
        // either way.
        questionList.setChoiceMode(currentQuestion.hasBlanks ? ListView.CHOICE_MODE_NONE:ListView.CHOICE_MODE_MULTIPLE );

        // The nav buttons read the new questionIndex and currentQuestion.flagged, so they are
        // refreshed after both are set.
        updateNavButtons();

        // Disabled when the question has no explanation text to show.
        explainButton.setEnabled( currentQuestion.explanation != null );
    }


    //---------------------------------------------------------------------------------------------
    // HandleAction
    // Handle the actions from the Buttons
    //---------------------------------------------------------------------------------------------
    //
    private void handleAction( int action )
    {
        // Cases that only fill title, msg and btnCaption share the dialog call at the end; cases
        // that show their own dialog or start an activity return early.
        String title = null;
        String msg = null;
        String btnCaption = null;

        // Every action plays the click, including a back press and an auto-advance.
        SoundPlayer.play( R.raw.click, this );

        switch ( action ) {

            // -------------- Back Action ------------------------------------------
            // If no review just finish, otherwise show alert to confirm
            //
            case 0:
                if( mode == 0 )
                    finish();
                else {
                    AppGlobals.showDialog(
                        this,
                        getString( R.string.exit ),
                        getString( R.string.exit_confirm ),
                        getString( R.string.no ),
                        getString( R.string.yes ),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int buttonId ) {
                                finish();
                            }
                        }
                    );
                }
                break;

            // -------------- Next Question ------------------------------------------
            //
            case 2:
                switch ( mode ) {

                    // Next button on the Review mode
                    case 0:
                        showQuestion( questionIndex + 1 );
                        break;


                    case 1:
                    case 4:
                    case 2:
                        // Shows the interstitial when leaving question indexes 10, 20, 30 and so
                        // on, but never at index 0.
                        if( questionIndex != 0 && questionIndex % 10 == 0 )
                            AdsManager.showAd(getString( R.string.admob_interstitial_id));

                        if( canNavigate() ) {
                            // On the last question, flagged questions switch the test to mode 3.
                            // setMode(3) counts them and jumps to the first one; a notice explains why.
                            // With none flagged, results open.
                            if (questionIndex < questionCount - 1)
                                showQuestion(questionIndex + 1);
                            else {
                                if( countFlagged() > 0 ) {
                                    setMode( 3 );
                                    title = getString( R.string.flagged_questions_title);
                                    msg = getString( R.string.flagged_questions_text);
                                    btnCaption = getString( R.string.ok);
                                    AppGlobals.showSimpleDialog( this, title, msg, btnCaption );
                                    // Returns so the shared dialog at the end is not reached; the
                                    // flagged notice is the only dialog.
                                    return;
                                }
                                else
                                    openResults();
                            }
                        }
                        break;

                    case 3:
                        if( canNavigate() ) {
                            // flaggedCount comes from setMode(3) or from the flag toggle. With 3
                            // flagged, indexes 0 and 1 move on, and index 2 opens the results.
                            if ( flaggedIndex < flaggedCount-1) {
                                selectFlaggedQuestion( flaggedIndex + 1 );
                            }
                            else
                                openResults();
                        }
                        break;

                }
                break;


            // -------------- Prev Question ------------------------------------------
            //
            case 1:
                // In mode 3, Previous steps back through the flagged list, not through all
                // questions. An unflagged question sits just after flaggedIndex.
                if( mode ==  3 )
                    selectFlaggedQuestion( currentQuestion.flagged ? flaggedIndex-1 : flaggedIndex );
                else
                    showQuestion( questionIndex-1 );
                break;

            // -------------- Mark question as flagged -------------------------------------------
            case 3:
                // Outside mode 3 countFlagged counts on demand. In mode 3 the flagged list shifts
                // under this question, so the count is redone and flaggedIndex becomes the last
                // flagged question before it while it is unflagged.
                currentQuestion.flagged = !currentQuestion.flagged;
                if( mode == 3 ) {
                    flaggedCount = countFlagged();
                    // With flags on 2, 5 and 9 and flaggedIndex 1 on question 5, unflagging 5
                    // leaves a count of 2 and an index of 0, so Prev leads to question 2.
                    flaggedIndex += currentQuestion.flagged ? 1 : -1;
                }
                updateNavButtons();
                break;

            // -------------- Show explanation -------------------------------------------
            case 4:
                title = getString( R.string.explanation);
                msg = currentQuestion.explanation;
                btnCaption = "OK";
                break;

            // -------------- Show Info -------------------------------------------
            case 6: {
                // Whole percent of correct answers, truncated: 7 right out of 9 gives 77. With no
                // answers yet it is 0, which avoids dividing by zero.
                int efficiency = currentQuestion.timesAnswered != 0 ? (int) (currentQuestion.timesCorrect / (float) currentQuestion.timesAnswered * 100) : 0;
                title = getString(R.string.statistics);
                msg = getString(R.string.question_answered_fmt, currentQuestion.timesAnswered) + "\n" +
                      getString(R.string.successes_fmt, currentQuestion.timesCorrect) + "\n" +
                      getString(R.string.fails_stats_fmt, currentQuestion.timesAnswered - currentQuestion.timesCorrect) + "\n" +
                      getString(R.string.percent_rate_fmt, efficiency);
                btnCaption = "OK";
                AppGlobals.showSimpleDialog( this, title, msg, btnCaption );
                return;
            }
            case 7: {
                // Stops the auto-advance so the question does not change while the video screen is
                // open.
                autoAdvanceTimer.cancel();
                Intent intent = new Intent( this, VideoPlayerActivity.class );
                intent.putExtra("VideoName", currentQuestion.videoFile );
                overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
                startActivity(intent);
                return;
            }
        }

        // title stays null for back, next, previous and flag, so no dialog follows them.
        if( title != null )
            AppGlobals.showSimpleDialog( this, title, msg, btnCaption );

    }



    //---------------------------------------------------------------------------------------------
    // OnTimeUp
    // Called when the time has expired
    //---------------------------------------------------------------------------------------------
    //
    private void onTimeUp()
    {
        // The clock is zeroed for display; this method does not end the test, which stays open
        // after the notice.
        seconds = 0;
        minutes = 0;
        updateTimeText();

        // The sound and the notice use BaseActivity.getCurrent() as their context and are skipped
        // when wasDestroyed reports it gone; any exception while showing them is dropped.
        BaseActivity current = BaseActivity.getCurrent();
        if( !current.wasDestroyed() ) {
            try {
                SoundPlayer.play(R.raw.tic_tiempo, current);
                AppGlobals.showSimpleDialog(current, getString(R.string.txt_time_up), getString(R.string.msg_overtime), getString(R.string.ok));
            } catch( Exception e ) {}
        }
    }

    //---------------------------------------------------------------------------------------------
    // RestoreTimer
    // Read from the parameters the minutes and seconds and init the timer
    //---------------------------------------------------------------------------------------------
    //
    private void restoreTimer()
    {
        // The defaults give a 45-minute exam when no clock was stored.
        minutes = getExtras().getInt( "m_iMinutes", 45 );
        seconds = getExtras().getInt( "m_iSeconds", 0 );
        // For example, 44:30 gives (44*60+30)*1000 = 2,670,000 ms.
        remainingMillis = (minutes*60L+seconds)*1000L;
        long savedTime = getExtras().getLong( "savedTime" );
        // A savedTime of 0 means there was no save, so the stored clock is used as it is.
        // Otherwise the time since the save is subtracted and floored at zero: 2,670,000 ms less
        // 70,000 ms leaves 2,600,000, shown as 43:20.
        if( savedTime != 0 ) {
            long diff = System.currentTimeMillis() - savedTime;
            remainingMillis -= diff;
            if( remainingMillis < 0 ) remainingMillis = 0;
            minutes = (int)(remainingMillis/1000/60);
            seconds = (int)(remainingMillis/1000-minutes*60);
        }
    }

    //---------------------------------------------------------------------------------------------
    // UpdateTimeText
    //---------------------------------------------------------------------------------------------
    //
    private void updateTimeText()
    {
        timeText.setText( getString( R.string.time_fmt, minutes, seconds) );
    }

    //---------------------------------------------------------------------------------------------
    // CountFlagged
    // Count marked questions
    //---------------------------------------------------------------------------------------------
    //
    private int countFlagged()
    {
        int cnt = 0;
        // Walks the whole list on each call, so the count always follows the current flags.
        for( int i=0;i<questions.size();i++) {
            if( questions.get(i).flagged )
                cnt++;
        }
        return cnt;
    }

    //---------------------------------------------------------------------------------------------
    // CountSelectedAnswers
    // Return the number of selected answers
    //---------------------------------------------------------------------------------------------
    //
    private int countSelectedAnswers() {
        int count = 0;
        for (int i = 0; i < currentQuestion.answers.size(); i++) {
            if (currentQuestion.answers.get(i).isSelected)
                count++;
        }
        return count;
    }

// ---------- Timer ----------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    // StartTimer
    // Start the exam time in case of Mock exam
    //---------------------------------------------------------------------------------------------

    // Test time
    void startTimer() {
        // Runs for remainingMillis with one tick a second; onTick keeps its own minutes and
        // seconds and does not read millisUntilFinished.
        examTimer = new CountdownTimer( remainingMillis, 1000 ) {
            @Override
            public void onFinish() {
                onTimeUp();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The minute is borrowed when seconds leaves 0 to 59: at 10:00, seconds becomes
                // -1, then 59, with minutes 9. Once minutes would go below zero, both stay at 0.
                seconds--;
                if ( seconds < 0 || seconds > 59) {
                    seconds = 60 + seconds;
                    minutes--;
                    if (minutes < 0)
                        minutes = seconds = 0;
                }
                updateTimeText();
            }
        };
        examTimer.start();
    }

    //---------------------------------------------------------------------------------------------
    // StopTimer
    // Called when the activity is quitted or the test finished
    //---------------------------------------------------------------------------------------------
    //
    void stopTimer() {
        if( examTimer != null ) {
            examTimer.cancel();
            examTimer = null;
        }
        // The auto-advance timer exists in every mode, so it is cancelled even when no exam clock
        // runs.
        autoAdvanceTimer.cancel();
    }

// ---------- Auto Advance --------------------------------------------------------------------------------------

    // Timer used when the autoNext option is active
    // Shortly after the user marks the last allowed answer
    // it goes to the next question
    //
    CountDownTimer autoAdvanceTimer = new CountDownTimer( 100, 100 ) {
        @Override
        public void onFinish() {
            // Fires once, 100 ms after the last restart in onItemClick. A cancel from the score
            // menu, image zoom, video or stopTimer keeps it from firing.
            onAnswerLimitReached();
        }
        @Override
        public void onTick( long millisUntilFinished ) {
            // Do Nothing
        }
    };


    //---------------------------------------------------------------------------------------------
    // OnAnswerLimitReached
    // Evaluates when the auto advance should be executed
    //---------------------------------------------------------------------------------------------
    //
    void onAnswerLimitReached() {

        // Advance only if enough answers are still selected,
        // the user may have deselected one meanwhile
        if( countSelectedAnswers() == currentQuestion.correctCount )
            handleAction( 2 );
    }


    //---------------------------------------------------------------------------------------------
    // SetMode
    //---------------------------------------------------------------------------------------------
    //
    void setMode( int mode ) {
        // mode and questionCount are set before any case runs, because mode 3 shows a question
        // right away.
        this.mode = mode;
        questionCount = questions.size();

        // The section label is hidden in every mode, even though showQuestion keeps filling its
        // text.
        sectionText.setVisibility( View.GONE );

        switch( mode ) {
            case    0:
                setTitle( getString(R.string.test_review_title) );
                break;

            case    1:
                setTitle( getString(R.string.test_mock_title ) );
                // Counted once per exam, not again when the activity is recreated.
                if( isFirstLaunch() )
                    AppGlobals.incrementTestCount();

                explainButton.setVisibility( View.GONE );
                findViewById( R.id.TestTime ).setVisibility( View.VISIBLE );
                // The clock is set up in order: restoreTimer works out the remaining time,
                // updateTimeText shows it and startTimer counts down from it.
                restoreTimer();
                updateTimeText();
                startTimer();
                // Returns so the explanation button stays hidden and the clock stays visible
                // during the mock exam.
                return;

            case  4:
            case  2:
                setTitle( getString(R.string.test_practice_title));
                break;

            // Mode 3 keeps the current button and clock visibility, counts the flagged questions and
            // goes to flaggedIndex: the first flagged question, or the saved one after recreation.
            case  3:
                setTitle( getString(R.string.test_flaged_title) );
                flaggedCount = countFlagged();
                selectFlaggedQuestion( flaggedIndex );
                return;

            default:
                // Unknown modes only set mode and questionCount and hide the section label.
                return;
        }

        // Reached by modes 0, 2 and 4: explanations are offered, and the clock keeps its place in
        // the layout but is not shown.
        explainButton.setVisibility( View.VISIBLE );
        timeText.setVisibility( View.INVISIBLE );
    }




    //---------------------------------------------------------------------------------------------
    // BindViews
    //---------------------------------------------------------------------------------------------
    //
    public void bindViews() {

        // Top
        timeText = findViewById( R.id.TestTime );
        sectionText = findViewById( R.id.lblSection );
        markText = findViewById( R.id.lblMark );
        // Tapping the mark label toggles the current question's flag through handleAction(3).
        markText.setOnClickListener( new View.OnClickListener() { @Override public void onClick( View v ) {  handleAction( 3 ); }} );
        questionNumberText = findViewById( R.id.lblMark);
        questionImage = findViewById( R.id.imageQuestion );
        playVideoButton =   findViewById( R.id.bt_play_video );
        playVideoButton.setOnClickListener( new View.OnClickListener() { @Override public void onClick(View v) {  handleAction( 7 ); }} );
        imageLayout = findViewById( R.id.layoutImage );
        infoButton = findViewById( R.id.bt_info );
        infoButton.setOnClickListener( new View.OnClickListener() { @Override public void onClick( View v) {  handleAction( 6 ); }} );
        explainButton = findViewById( R.id.bt_explain );
        explainButton.setOnClickListener( new View.OnClickListener() { @Override public void onClick( View v ) {  handleAction( 4 ); }} );

        // Bottom
        prevButton = findViewById( R.id.PrevQuestion );
        prevButton.setOnClickListener( new View.OnClickListener() { @Override public void onClick(View view)  {  handleAction( 1 ); }});
        nextButton = findViewById( R.id.NextQuestion );
        nextButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick( View view) {  handleAction( 2 ); } });
        questionImage.setOnTouchListener( new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Zoom opens only on a press and only for questions with an image; returning true
                // consumes every touch on the image.
                if (event.getAction() == MotionEvent.ACTION_DOWN && currentQuestion.imageFile != null )
                {
                    autoAdvanceTimer.cancel();
                    SoundPlayer.play( R.raw.click, instance );
                    Intent intent = new Intent( instance, ImageZoomActivity.class );
                    intent.putExtra( "Image_Zoom", currentQuestion.imageFile );
                    // The shared-element transition named image needs Lollipop or later; older
                    // versions open the zoom without it.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation(TestActivity.this, questionImage, "image");
                        startActivity(intent, options.toBundle());
                    }
                    else
                        startActivity( intent );

                }
                return true;
            }
        });

        questionList = findViewById( R.id.listQuestions );
        questionList.setOnItemClickListener( this );
        // Created here, after onCreate has set instance, because the adapter's AnswerTable uses
        // instance as its context.
        questionAdapter = new QuestionListAdapter();
        questionList.setAdapter( questionAdapter );
    }





    //---------------------------------------------------------------------------------------------
    // QuestionListAdapter
    //---------------------------------------------------------------------------------------------
    //
    private class QuestionListAdapter extends BaseAdapter
    {
        /**
         * Row 0 is the question row and later rows show answer row-1. Separate view types keep
         * recycled rows with their own kind.
         */
        private LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        /**
         * question, count and mode change with each setData call, and getView, getItemViewType and
         * isEnabled read them.
         */
        private Question question;
        /**
         * One AnswerTable serves every table question: setForm refills it and getView returns the
         * same view each time.
         */
        private AnswerTable answerTable = new AnswerTable( instance );
        {
            // A dark row, so the AnswerTable's white labels read on the light list.
            answerTable.setBackgroundColor( 0xff424242 );
        }
        private int count;
        private int mode;

        //-----------------------------------------------------------------------------------------
        // SetData
        //-----------------------------------------------------------------------------------------
        //
        public void setData( Question question, int count, int mode )
        {
            this.question = question;
            this.count = count;
            this.mode =  mode;
            // Reads currentQuestion rather than the question argument; showQuestion passes that
            // same object.
            if( currentQuestion.hasBlanks ) {
                // Status 2 for a question opened from search, 1 in review, 0 otherwise; search
                // takes priority over review.
                int status = 0;
                if (reviewFromSearch)
                    status = 2;
                else if (mode == 0)
                    status = 1;
                answerTable.setForm(currentQuestion, status);
            }

            // No statement means no question row, so there is one row fewer: 4 answers give 4 rows
            // instead of 5.
            if( question.statement == null )
                this.count--;

            notifyDataSetChanged();
        }

        /**
         * The row a list position shows: a question without a header has no question row, so its
         * positions start at the first answer, as in onItemClick.
         */
        private int row( int position ) {
            // With no statement, position 0 maps to row 1, which is answer 0.
            return question.statement == null ? position + 1 : position;
        }

        @Override
        public int     getCount() { return count;}
        @Override
        public Object  getItem( int item ) {        return getItemLabel( item);}
        public String  getItemLabel(int item )
        {
            return null;
        }

        //-----------------------------------------------------------------------------------------
        // GetItemId
        //-----------------------------------------------------------------------------------------
        //
        @Override
        public long getItemId( int item )
        {
            return item;
        }

        //-----------------------------------------------------------------------------------------
        // GetItemViewType
        //-----------------------------------------------------------------------------------------
        //
        @Override
        public int getItemViewType(int position) {
            if( row( position ) == 0 )
                return 0;
            // A blank question shows its AnswerTable in the row after the question row.
            if( row( position ) == 1 && question.hasBlanks )
                return 2;
            return 1;
        }

        //-----------------------------------------------------------------------------------------
        // GetViewTypeCount
        // Header row, answer rows and the AnswerTable row
        //-----------------------------------------------------------------------------------------
        //
        @Override
        public int getViewTypeCount()
        {
            return 3;
        }

        //-----------------------------------------------------------------------------------------
        // GetView
        //-----------------------------------------------------------------------------------------
        //
        @Override
        public View getView( int position, View view, ViewGroup parent)
        {
            if( row( position ) == 0  ) {
                // A new row view is made only when none is recycled; view type 0 means a recycled
                // view here is already a QuestionRowView.
                if (view == null) { view = new QuestionRowView( TestActivity.this ); }
                ((QuestionRowView)view).setData( question, 5, question.statement );
                return view;
            }

            // The table row ignores any recycled view and always returns the single answerTable.
            if( getItemViewType( position ) == 2 )
                return answerTable;

            if ( view == null ) { view = inflater.inflate( R.layout.row_quest, parent, false ); }

            LinearLayout backCell   = view.findViewById( R.id.backCell );
            TextView titleLabel     = view.findViewById(R.id.LST_TITLE_QUESTION );
            ImageView iconLabel     = view.findViewById(R.id.LST_ICON_CORRECT );			// Icon on the right
            ImageView imageView     = view.findViewById(R.id.ImageCenter );
            ImageView imgLetter     = view.findViewById(R.id.letter );

            titleLabel.setTypeface( Typeface.DEFAULT );							// Default type

            // The row minus one is the answer index: row 3 shows answers.get(2).
            Answer answer = question.answers.get( row( position )-1 );

            imgLetter.setVisibility( View.VISIBLE );
            // Check icons appear only outside review; review colours the rows by correctness
            // further down instead.
            if ( mode != 0 )  {
                imgLetter.setVisibility( View.VISIBLE );
                imgLetter.setBackgroundResource( answer.isSelected ? R.drawable.r_check_on : R.drawable.r_check_off );
            }
            else
                imgLetter.setVisibility( View.GONE );

            // Outside review, selected rows get the blue background; the review branch below may
            // replace it.
            backCell.setBackgroundResource( answer.isSelected && mode != 0 ? R.drawable.bluegradient : R.drawable.defaultgradient );

            String text = answer.text;         // The answer

            // A leading @ marks an image answer whose file name follows it; the text must be
            // non-empty, or charAt(0) throws.
            if( text.charAt(0) != '@' ) {
                titleLabel.setVisibility( View.VISIBLE );
                titleLabel.setText( text );								// The answer
                imageView.setVisibility( View.GONE );
            }
            else {															// Image answer
                titleLabel.setVisibility( View.GONE );
                Bitmap image = TestRepository.loadResponseImage( text.substring( 1 ));
                imageView.setVisibility( View.VISIBLE );
                imageView.setImageBitmap( image );
            }

            // Put the red and green icon and background when correct answer is displayed in review mode
            if( mode == 0 )
            {
                // Correct answers are green whether or not they were chosen; a wrong answer is red
                // only if it was selected.
                if( answer.isCorrect ) {									// Correct icon and green background
                    iconLabel.setVisibility( View.VISIBLE );
                    iconLabel.setImageResource(R.drawable.right);
                    backCell.setBackgroundResource( R.drawable.greengradient );
                }
                else if( answer.isSelected ) {							// Incorrect icon and red background
                    iconLabel.setVisibility( View.VISIBLE );
                    iconLabel.setImageResource( R.drawable.bad );
                    backCell.setBackgroundResource( R.drawable.redgradient );
                }
                else
                    iconLabel.setVisibility( View.GONE );
            }
            else
                iconLabel.setVisibility( View.GONE );
            return view;
        }

        //-----------------------------------------------------------------------------------------
        // IsEnabled
        //-----------------------------------------------------------------------------------------
        //
        @Override
        public boolean isEnabled(int item) {
            // The header row is not enabled, or review mode
            return row( item ) != 0 && mode != 0;
        }
    }

}
