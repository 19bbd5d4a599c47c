/*
 * Result screen shown after a test or practice run. On a fresh start it computes a Record from
 * AppGlobals.questions inside one BEGIN/COMMIT transaction and stores it for modes 1 and 3. After
 * recreation every value, the question list included, comes back from saved state.
 * updateResultViews picks the exam or practice layout and builds the share text. Tabs filter the
 * list to all, wrong or right answers, and tapping a row reopens that question in TestActivity
 * with mode 0. An interstitial ad is tried on each resume until one is shown, and Back asks for
 * confirmation before finishing.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ads.AdsManager;
import com.facebook.android.Facebook;
import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.DatabaseHelper;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.Record;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.ui.QuestionRowView;
import com.bridemex.drivingtest.ui.SimpleTabWidget;

import java.util.ArrayList;

public class TestResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, Facebook.DialogListener{
    /**
     * The most recently created instance, set in onCreate.
     */
    public static TestResultActivity instance;
    /*
     * Mode: 1, 3 y 4 = examen (4 no se apunta a la bbdd); el resto = practica
     */
    int mode;
    /*
     * Filtro: 0 = todas las preguntas, 1 = las falladas y 2 = las respuestas correctas
     */
    int filter;
    /**
     * Counts, percent and pass flag shown on screen; rebuilt field by field from saved state after
     * recreation.
     */
    Record result;
    public ArrayList<Question> questions;

    LinearLayout practiceLayout;
    TextView practicePercentLabel;
    TextView practiceOkLabel;
    LinearLayout mockLayout;
    TextView pointsLabel;
    TextView mockQuestionsLabel;
    TextView mockResultLabel;
    SimpleTabWidget tabs;
    ListView resultList;
    ResultAdapter resultAdapter;
    Facebook facebook;
    /**
     * Share text built by updateResultViews from the result values.
     */
    String socialMessage;

    /**
     * True once an interstitial has been shown for this result; saved under "showAd".
     */
    boolean adShown;

    private void updateResultViews() {
        int msgId;
        Object[] fmtParams;

        // Uses the same exam modes as onCreate. With 27 right and 3 wrong, the question label gets
        // 27 and 30 as its arguments.
        if( mode == 1 || mode == 3 || mode == 4) {
            // es un resultado de examen
            practiceLayout.setVisibility(View.GONE);
            mockLayout.setVisibility(View.VISIBLE);

            mockResultLabel.setCompoundDrawablesWithIntrinsicBounds( result.passed ? R.drawable.right_green : R.drawable.bad_red, 0,0,0);
            mockResultLabel.setText( result.passed ? R.string.test_pass : R.string.test_fail );
            mockQuestionsLabel.setText( getString(R.string.result_test, result.correctCount, result.correctCount + result.wrongCount));
            pointsLabel.setText( getString(R.string.correct_fmt, result.percent) );

            msgId = result.passed ? R.string.social_test_pass : R.string.social_test_fail;
            fmtParams = new Object[] { result.percent, result.correctCount, (result.correctCount + result.wrongCount) }; // score, correct, total
        } else {
            practiceLayout.setVisibility(View.VISIBLE);
            mockLayout.setVisibility(View.GONE);
            practicePercentLabel.setText( getString(R.string.correct_fmt, result.percent));
            practiceOkLabel.setText( getString(R.string.result_test, result.correctCount, result.correctCount + result.wrongCount));
            msgId = R.string.social_practice;
            // The practice text takes the size of the whole question list as its total, not
            // correct plus wrong.
            fmtParams = new Object[] { result.percent, result.correctCount, questions.size() }; // percent, correct, total
        }
        // inicializar el mensaje de social
        socialMessage = getString(msgId, fmtParams);
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        switch( request ) {
        // Request code 3000 is handed to the Facebook SDK to complete its authorization; other
        // codes are ignored.
        case 3000:
            // return from facebook-app
            facebook.authorizeCallback(request, response, data);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_result);
        instance = this;

        if( savedInstanceState != null) {
            // restauramos desde savesInstanceState???
            mode = savedInstanceState.getInt("Mode");
            // The restored list is also written back to AppGlobals.questions, so the shared list
            // and this screen use the same objects.
            questions = AppGlobals.questions = savedInstanceState.getParcelableArrayList("List_Questions");
            filter = savedInstanceState.getInt("filter");
            // recuperar el resultado
            result = new Record();
            result.correctCount = savedInstanceState.getInt("nCorrectas");
            result.wrongCount = savedInstanceState.getInt("nFallos");
            result.percent = savedInstanceState.getFloat("score");
            result.passed = savedInstanceState.getBoolean("pass");
        } else {
            Bundle extras = getIntent().getExtras();
            mode = extras.getInt("Mode");
            questions = AppGlobals.questions;

            DatabaseHelper db = TestRepository.getDatabase();
            // The record computation and its save run inside one transaction, so the database work
            // for this result is committed together.
            db.runRawQuery("BEGIN");
            if( mode == 1 || mode == 3 || mode == 4) {
                result = TestRepository.getRecord(questions);
                // si se trata de un examen lo registramos...
                if( mode != 4) {
                    // Mode 4 is an exam whose result is shown but not stored.
                    TestRepository.saveRecord(AppGlobals.permission, result);
                }
            } else {
                // Practice runs get a summary instead of a stored record.
                result = TestRepository.getSummary(questions);
            }
            db.runRawQuery("COMMIT");
            // A fresh result starts on the first tab, which shows all questions.
            filter = 0;
        }
        // getExtras() overlays saved state on the intent extras, so after recreation the saved
        // "showAd" flag wins and the interstitial is not retried once shown.
        adShown = getExtras().getBoolean("showAd");
        initViews();
        updateResultViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered items. sortIndex maps it back to the index in the full
        // questions list, which TestActivity receives as "Question".
        Question question = resultAdapter.items.get(position);

        Intent intent = new Intent(TestResultActivity.this, TestActivity.class);
        intent.putExtra("Question", question.sortIndex);
        // Mode 0 is not one of the exam modes 1, 3 and 4.
        intent.putExtra("Mode", 0);
        // The request code 0 comes back through onActivityResult, which acts only on 3000.
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            };

            // The positive button, labelled "no", has no listener and only dismisses; the negative
            // "yes" button finishes the activity.
            AppGlobals.showDialog(this, getString(R.string.exit),
                    getString(R.string.exit_confirm), getString(R.string.no), getString(R.string.yes), null, finishListener);
            // Returning true consumes Back, so the activity is not closed directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retried on every resume until AdsManager.showAd reports that an ad was shown.
        if ( !adShown) {
            adShown = AdsManager.showAd(getString(R.string.admob_interstitial_id));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        outstate.putInt("Mode", mode);
        // These keys must match the ones onCreate reads; "showAd" is read back through
        // getExtras().
        outstate.putParcelableArrayList("List_Questions", questions);
        outstate.putInt("filter", filter);
        outstate.putInt("nCorrectas", result.correctCount);
        outstate.putInt("nFallos", result.wrongCount);
        outstate.putFloat("score", result.percent);
        outstate.putBoolean("pass", result.passed);

        outstate.putBoolean("showAd", adShown);
        super.onSaveInstanceState(outstate);
    }

    /**
     * Looks up the views and builds three tabs whose index is used directly as the filter code: 0
     * all, 1 wrong, 2 right.
     */
    public void initViews() {
        practiceLayout = findViewById(R.id.result_practice_layout);
        practicePercentLabel = findViewById(R.id.lblPercentPractice);
        practiceOkLabel = findViewById(R.id.lblPracticeOK);
        mockLayout = findViewById(R.id.result_mock_layout);
        pointsLabel = findViewById(R.id.lblPoints);
        mockQuestionsLabel = findViewById(R.id.lblQuestionsMock);
        mockResultLabel = findViewById(R.id.lblTestResult);

        tabs = findViewById(R.id.tabs);
        tabs.setLayout(R.layout.app_tab_indicator );
        tabs.addTab(getString(R.string.tab_all));
        tabs.addTab(getString(R.string.tab_wrong));
        tabs.addTab(getString(R.string.tab_right));
        tabs.setOnTabChangedListener(new SimpleTabWidget.OnTabChangedListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                filter = tabIndex;
                resultAdapter.applyFilter(filter);
                resultList.setSelection(0);
            }
        });

        resultList = findViewById(R.id.listResult);
        resultList.setOnItemClickListener(this);
        resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);
        // Fills the list for the current filter, which is 0 on a fresh start or the saved value
        // after recreation.
        resultAdapter.applyFilter(filter);
    }

    /**
     * Adapter over the filtered subset of questions, rebuilt by each applyFilter call.
     */
    private class ResultAdapter extends BaseAdapter {
        private LayoutInflater inflater = (LayoutInflater)TestResultActivity.this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<Question> items = new ArrayList<Question>();

        public ResultAdapter() {
        }

        /**
         * Any filter other than 1 or 2 keeps every question. sortIndex is written on the shared
         * Question objects themselves.
         */
        public void applyFilter( int filter ) {
            items.clear();
            // construir el listado de preguntas en base al filtro
            for( int index = 0; index < questions.size(); index ++ ) {
                Question question = questions.get(index);
                // Example: answers right, wrong, right with filter 1 keep only the second, whose
                // sortIndex becomes 1.
                if( (filter == 2 && !question.isCorrect ) || (filter == 1 && question.isCorrect )) {
                    continue;
                }
                // el indice en la lista vieja
                question.sortIndex = index;
                // se añade la pregunta a la nueva lista
                items.add(question);
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return (items!=null) ? items.size() : 0;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionRowView view;
            if(convertView == null)
                view = new QuestionRowView( TestResultActivity.this);
            else
                view = (QuestionRowView)convertView;

            // Rows are bound with 2 here, while QuestionAdapter binds with 0.
            view.bind( (Question)getItem(position), 2);
            return view;
        }
    }
}
