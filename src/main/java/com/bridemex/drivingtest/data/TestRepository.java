/*
 * Static gateway between the app and its question database. It opens the database lazily, builds
 * queries for questions, categories, stats, book sections and permits, and maps the rows into the
 * data classes. Most readers go through prepareQuery, which hands out one shared Query object, so
 * each query must be executed and its cursor closed before the next is prepared. Loaded tests live
 * in AppGlobals.questions: buildTest fills it and prepareNewTest clears the per-run answers.
 * computeRecord scores a list and writes attempt counts back, and saveRecord stores a Record. Path
 * helpers map file names into the asset doc and db folders.
 */
package com.bridemex.drivingtest.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bridemex.drivingtest.AppGlobals;
import com.bridemex.drivingtest.AppSettings;
import com.bridemex.drivingtest.BaseActivity;
import com.bridemex.drivingtest.TestConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class TestRepository {
    final static public int[] SAMPLE_SIZES = {10, 20, 30};
    public static DatabaseHelper database;
    /**
     * Shared by every caller of prepareQuery, so only one query can be in use at a time.
     */
    static Query cachedQuery;
    private static Random random = new Random(System.currentTimeMillis());


    public static Context currentContext() {
        return BaseActivity.getCurrent();
    }

    /**
     * Closes the database and deletes its file. Clearing database makes the next getDatabase call
     * create the helper and run its preparation again.
     */
    public static void closeDatabase() {
        DatabaseHelper db = getDatabase();
        db.closeAll();
        db.deleteDatabaseFile();
        database = null;
    }

    /**
     * Opens the database on first use. The static file name and folder are set first because
     * checkDatabaseVersion builds the old file's path from them. The version check runs before the
     * helper is created, so an outdated file is removed before preparation.
     */
    public static DatabaseHelper getDatabase() {
        if (database == null) {
            DatabaseHelper.dbName = "database.db";
            DatabaseHelper.dbDirectory = currentContext().getFilesDir().getPath() + "/databases/";
            checkDatabaseVersion();
            database = new DatabaseHelper(currentContext(), 1);
            boolean copyFailed = database.prepareDatabase(currentContext());

            Log.d("BBDD", copyFailed ? "OPEN OK" : "OPEN ERROR");
        }

        return database;
    }

    /**
     * Compares the stored version with 1. For example, a fresh install reads the default 0, tries
     * to delete a file that may not exist, and stores 1, so later launches skip the delete. The
     * new version is stored whether or not the delete succeeded.
     */
    private static void checkDatabaseVersion() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(currentContext());

        int currentVersion = 1;
        int oldVersion = settings.getInt("database_version_key", 0);
        if (oldVersion != currentVersion) {
            //The stored database version differs, so the old database file is deleted.
            File oldDatabase = new File(DatabaseHelper.dbDirectory + DatabaseHelper.dbName);
            if (oldDatabase.delete()) {
                Log.d("BBDD", "Old database deleted.");
            }

            settings.edit().putInt("database_version_key", currentVersion).apply();

        }
    }

    /**
     * Returns the single shared Query, creating its six column slots on first use, so columnCount
     * must stay at most 6. where and orderBy are reset on each call.
     */
    static Query prepareQuery(int operation, String table, int columnCount) {
        if (cachedQuery == null) {
            cachedQuery = new Query();
            for (int i = 0; i < 6; i++) {
                cachedQuery.columns[i] = new ColumnValue();
            }
        }

        cachedQuery.operation = operation;
        cachedQuery.table = table;
        cachedQuery.columnCount = columnCount;
        cachedQuery.where = cachedQuery.orderBy = null;
        return cachedQuery;
    }

    /**
     * Fills AppGlobals.questions, reusing the list when it exists, with a shuffled mix of up to 40
     * type 1 and 60 type 2 questions for the current permission. UNION drops duplicate rows, and
     * the list stays empty if the query fails.
     */
    public static void loadRandomQuestions() {
        if (AppGlobals.questions == null) {
            AppGlobals.questions = new ArrayList<>();
        } else {
            AppGlobals.questions.clear();
        }

        DatabaseHelper db = getDatabase();

        String clausePro = "";
        if (AppGlobals.getProStatus() != 1)
            clausePro = String.format(Locale.ENGLISH, "AND Categoria<=%d", Integer.MAX_VALUE);


        // %% yields a literal %, so for permission P the pattern is '%#P#%': the id wrapped in #
        // marks anywhere in the Permisos text.
        String query1 = String.format("SELECT * FROM (SELECT * FROM Questions WHERE Permisos LIKE '%%#%s#%%' AND Type==1 %s ORDER BY RANDOM() LIMIT 40)", AppGlobals.permission, clausePro);
        String query2 = " UNION ";
        String query3 = String.format("SELECT * FROM (SELECT * FROM Questions WHERE Permisos LIKE '%%#%s#%%' AND Type==2 %s ORDER BY RANDOM() LIMIT 60)", AppGlobals.permission, clausePro);

        // ORDER BY Type applies to the union inside the subquery, and the outer ORDER BY RANDOM()
        // then shuffles both types together.
        String query = "SELECT * FROM (" + query1 + query2 + query3 + String.format("ORDER BY Type) %s", "ORDER BY RANDOM()");

        boolean executed = db.runRawQuery(query);
        if (executed) {
            readQuestions(db, AppGlobals.questions);
        }

    }

    /**
     * Appends to questions, without clearing it, the rows matching the permission and the optional
     * category, text filter and status. A sampleSize of 0 means no limit; any other value caps the
     * rows. orderType 1 shuffles, and any other value puts the lowest scores and fewest attempts
     * first.
     */
    public static void loadQuestions(String permission, Category category, String filter, int sampleSize,
                                     int orderType, ArrayList<Question> questions, int questionsStatus) {

        DatabaseHelper db = getDatabase();
        Query query = prepareQuery(100, "Questions", 1);

        query.columns[0].setNull("*");

        StringBuilder clause = new StringBuilder();
        clause.append(String.format("Permisos LIKE '%%#%s#%%'", permission));


        if (category != null) {
            String categoryClause = String.format(Locale.ENGLISH, " AND Categoria = %d", category.id);
            clause.append(categoryClause);
        } else {
            if (AppGlobals.getProStatus() != 1) {
                String freeClause = String.format(Locale.ENGLISH, " AND Categoria <= %d", Integer.MAX_VALUE);
                clause.append(freeClause);
            }
        }

        //Search filter
        if (filter != null) {
            // Quotes are doubled so the search text stays inside the SQL string literal
            String safeFilter = filter.replace("'", "''");
            String like = String.format(" AND (Enunciado LIKE '%%%s%%' OR Explicacion LIKE '%%%s%%')", safeFilter, safeFilter);
            clause.append(like);
        }

        //Status 1: only questions already attempted with N_Intentos>0 && score<1.0f
        if (questionsStatus == 1) {
            String statusString = " AND N_Intentos > 0 AND Score < 1";
            clause.append(statusString);
        } else {
            //Status 2: only questions never attempted
            if (questionsStatus == 2) {
                String statusString = " AND N_Intentos = 0";
                clause.append(statusString);
            }
        }

        query.where = clause.toString();

        //Orden
        query.orderBy = (orderType == 1) ? "RANDOM()"
                : "Score, N_Intentos";

        if (sampleSize != 0) {
            // The limit rides on orderBy; for a sample of 20 this gives "RANDOM() LIMIT 20".
            query.orderBy += " LIMIT " + sampleSize;
        }

        boolean executed = db.execute(query);
        if (executed) {
            readQuestions(db, questions);
        }
        // The cursor is closed whether or not execution succeeded.
        db.closeCursor(query);
    }

    /**
     * Appends one Question per row, starting from the cursor's current row. Columns: 0 id, 1
     * permissions, 2 category, 3 image, 4 type, 5 statement, 6 to 9 answers, 10 correctness flags,
     * 11 response image, 12 video, 13 attempts, 14 correct count, 15 score, 16 explanation.
     */
    public static void readQuestions(DatabaseHelper db, ArrayList<Question> questions) {
        // An empty result adds nothing. Otherwise the do-while reads the current row before
        // advancing, so the cursor must already sit on the first row.
        int resultsCount = db.getRowCount();
        if (resultsCount == 0) return;

        do {
            Question question = new Question();
            question.id = db.getColumnInt(0);
            question.permissions = db.getColumnString(1);
            question.category = db.getColumnInt(2);
            question.imageFile = db.getColumnString(3);
            question.type = db.getColumnInt(4);
            question.statement = db.getColumnString(5);
            question.responseImage = db.getColumnString(11);
            question.videoFile = db.getColumnString(12);
            question.timesAnswered = db.getColumnInt(13);
            question.timesCorrect = db.getColumnInt(14);
            question.score = (float) db.getColumnDouble(15);
            question.explanation = db.getColumnString(16);
            question.flagged = false;
            // Answer column 6+i has its flag at position i of this string. For example, "0100"
            // marks only the second answer correct and sets correctCount to 1. Null answer columns
            // are skipped, but the flag positions still line up by column.
            String correctness = db.getColumnString(10);
            question.answers = new ArrayList<>();
            question.correctCount = 0;
            for (int i = 0; i < 4; i++) {
                if (db.getColumnString(6 + i) != null) {
                    Answer answer = new Answer();
                    answer.text = db.getColumnString(6 + i);
                    answer.text = answer.text.trim();
                    if (correctness.charAt(i) == '1') {
                        answer.isCorrect = true;
                        question.correctCount++;
                    } else {
                        answer.isCorrect = false;
                    }
                    answer.isSelected = false;
                    question.answers.add(answer);
                }
            }

            //Check if question is blank type
            question.hasBlanks = question.answers.get(0).text.indexOf('^') != -1;

            if (question.hasBlanks) {
                question.blanks = new ArrayList<>();
            }

            questions.add(question);
        } while (db.nextRow());
    }

    public static int scoreQuestion(Question question) {
        return scoreQuestion(question, true);
    }

    /**
     * Grades the question against the user's choices and returns the number of matches. For
     * multiple choice, each answer whose correctness equals its selection counts. With four
     * answers, B correct, and B and C selected, three match, so the question is wrong. For blanks
     * the count is 1 only when every blank equals its expected text, and the question is right
     * only if that count equals the number of answers.
     */
    public static int scoreQuestion(Question question, boolean saveToDb) {
        DatabaseHelper db = getDatabase();
        int correctAnswersPerResponse = 0;
        if (question.hasBlanks) {
            // A question with no blanks entered counts as not matching.
            boolean allMatch = !question.blanks.isEmpty();
            for (Blank blank : question.blanks) {
                if (blank.entered == null || !blank.entered.equals(blank.expected)) {
                    allMatch = false;
                    break;
                }
            }
            if (allMatch) {
                correctAnswersPerResponse = 1;
            }

        } else {
            for (Answer answer : question.answers) {
                if (answer.isCorrect == answer.isSelected)
                    correctAnswersPerResponse++;
            }
        }

        // With saveToDb false, only isCorrect changes; the counters, score and database row stay
        // as they are.
        if (saveToDb)
            question.timesAnswered++;

        if (correctAnswersPerResponse == question.answers.size()) {
            question.isCorrect = true;
            if (saveToDb)
                question.timesCorrect++;
        } else {
            question.isCorrect = false;
        }

        // The score is the hit rate; for example, 3 right out of 4 attempts gives 0.75.
        if (saveToDb)
            question.score = ((float) question.timesCorrect / (float) question.timesAnswered);

        if (saveToDb) {
            Query updateQuery = prepareQuery(101, "Questions", 3);
            updateQuery.columns[0].setInt("N_Intentos", question.timesAnswered);
            updateQuery.columns[1].setInt("N_Aciertos", question.timesCorrect);
            updateQuery.columns[2].setFloat("Score", question.score);
            updateQuery.where = "ID_Pregunta = " + question.id;
            db.execute(updateQuery);
            db.closeCursor(updateQuery);
        }

        return correctAnswersPerResponse;
    }

    /**
     * Each category needs questionCount set first, because loadCategoryScore divides by it.
     */
    public static void loadCategoryScores(String permission, ArrayList<Category> categories) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            loadCategoryScore(permission, category);
        }
    }

    /**
     * Sets questionCount and countText from a count of the category's questions for the
     * permission. Both stay unchanged if the query fails.
     */
    public static void loadQuestionCount(String permission, Category category) {

        DatabaseHelper db = getDatabase();

        Query query = prepareQuery(100, "Questions", 1);
        query.columns[0].setNull("count(*)");

        String clause = String.format(Locale.ENGLISH, "Permisos LIKE '%%#%s#%%' AND Categoria == %d",
                permission, category.id);
        query.where = clause;


        boolean executed = db.execute(query);
        if (executed) {
            category.questionCount = db.getColumnInt(0);
            category.countText = String.valueOf(category.questionCount);
        }
        db.closeCursor(query);
    }

    /**
     * Turns the summed scores of the category's questions into a percentage. For example, a sum of
     * 6.5 over 10 questions gives 65 and the text "65%". questionCount must already be loaded,
     * since a zero count gives a NaN or infinite score.
     */
    public static void loadCategoryScore(String permission, Category category) {

        DatabaseHelper db = getDatabase();

        Query query = prepareQuery(100, "Questions", 1);
        query.columns[0].setNull("sum(Score)");

        String clause = String.format(Locale.ENGLISH, "Permisos LIKE '%%#%s#%%' AND Categoria = %d",
                permission, category.id);
        query.where = clause;


        boolean executed = db.execute(query);
        if (executed) {
            double sum = db.getColumnDouble(0);
            category.score = (float) (sum / (float) category.questionCount) * 100.0f;
            category.percentText = Math.round(category.score) + "%";
        }
        db.closeCursor(query);
    }

    /**
     * Returns the permission's categories with their question counts, dropping any that have no
     * questions. Returns null if the query fails.
     */
    public static ArrayList<Category> loadCategories(String permission) {
        DatabaseHelper db = getDatabase();


        ArrayList<Category> categories = new ArrayList<Category>();

        Query query = prepareQuery(100, "Categorias", 1);
        query.orderBy = "ID_Categoria";
        query.columns[0].setNull("*");

        StringBuilder where = new StringBuilder();
        where.append(String.format("Permisos LIKE '%%#%s#%%'", permission));

        if (AppGlobals.getProStatus() != 1) {
            where.append(String.format(Locale.ENGLISH, " AND ID_Categoria <= %d", Integer.MAX_VALUE));
        }

        query.where = where.toString();


        boolean executed = db.execute(query);
        if (executed) {

            do {
                Category category = new Category();
                category.id = db.getColumnInt(0);
                category.name = db.getColumnString(1);
                category.description = db.getColumnString(2);
                category.imageName = db.getColumnString(3);
                categories.add(category);
            } while (db.nextRow());

            // The shared Query is closed before loadQuestionCount prepares it again for each
            // category.
            db.closeCursor(query);

            // Walking backwards keeps the indexes of unvisited entries valid when one is removed.
            for (int i = categories.size() - 1; i >= 0; i--) {
                Category category = categories.get(i);
                loadQuestionCount(permission, category);
                if (category.questionCount == 0) {
                    categories.remove(i);
                }
            }

            return categories;
        }

        return null;
    }

    /**
     * A nonzero column 4 counts as passed; for example, 7 of 10 gives percent 70. Stats stay zero
     * on failure or no rows.
     */
    public static TestStats loadStats(String permission) {
        TestStats stats = new TestStats();
        stats.results = new ArrayList<>();

        DatabaseHelper db = getDatabase();
        Query query = prepareQuery(100, "StatsTestRandom", 1);

        query.columns[0].setNull("*");

        String clause = String.format("Permiso=='%s'", permission);
        query.where = clause;

        boolean executed = db.execute(query);
        if (executed) {

            if (db.getRowCount() > 0) {
                int passed = 0;
                int total = 0;

                do {
                    QuestionResult result = new QuestionResult();
                    result.testId = db.getColumnInt(0);
                    result.score = db.getColumnInt(2);
                    result.passed = db.getColumnInt(4) != 0;
                    stats.results.add(result);

                    total++;
                    if (result.passed) {
                        passed++;
                    }

                } while (db.nextRow());

                stats.total = total;
                stats.passed = passed;

                if (total > 0) {
                    stats.percent = (float) passed / (float) total;
                    stats.percent = stats.percent * 100.0f;
                } else {
                    stats.percent = 0.0f;
                }

            } else {
                stats.total = 0;
                stats.passed = 0;
                stats.percent = 0.0f;
            }
        }
        db.closeCursor(query);
        return stats;
    }

    /**
     * Same as computeRecord, so this also records attempts in the database.
     */
    public static Record getRecord(ArrayList<Question> questions) {
        return computeRecord(questions);
    }

    /**
     * Also identical to computeRecord, database writes included.
     */
    public static Record getSummary(ArrayList<Question> questions) {
        return computeRecord(questions);
    }

    /**
     * Scores with saveToDb on, so every call adds attempts to the database; scoring the same
     * answers twice counts them twice. For example, 18 of 20 right gives correctCount 18,
     * wrongCount 2 and percent 90. An empty list gives a NaN percent, which never passes.
     */
    public static Record computeRecord(ArrayList<Question> questions) {
        Record result = new Record();

        for (Question question : questions) {
            scoreQuestion(question);
            if (question.isCorrect)
                result.correctCount++;
        }

        result.percent = ((float) result.correctCount / (float) questions.size()) * 100.0f;
        result.wrongCount = questions.size() - result.correctCount;
        result.passed = (result.percent >= TestConstants.PASS_SCORE);
        return result;
    }

    public static void loadQuestions(Category category, int questionsStatus, ArrayList<Question> questions) {
        loadQuestions(AppGlobals.permission, category, null, 0, 0, questions, questionsStatus);
    }

    /**
     * Spreads wantedSize questions over the enabled categories round robin, then loads each
     * category's share. For example, wanting 5 from three enabled categories of sizes 10, 1 and 10
     * gives shares of 2, 1 and 2. The loop ends only if the enabled categories together hold at
     * least wantedSize questions, and categories must not be empty. With include true the
     * questions are appended to the current test instead of replacing it.
     */
    public static void buildTest(ArrayList<Category> categories, String permission, int wantedSize, boolean include) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            category.assigned = 0;
        }

        //Assign Categories
        int assigned = 0;
        int turn = 0;
        while (assigned < wantedSize) {
            int categoryIndex = turn % categories.size();
            Category category = categories.get(categoryIndex);
            if (category.enabled && category.assigned < category.questionCount) {
                category.assigned++;
                assigned++;
            }
            turn++;
        }


        if (!include) {
            if (AppGlobals.questions != null) {
                AppGlobals.questions.clear();
            } else {
                AppGlobals.questions = new ArrayList<>();
            }
        }

        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.assigned > 0) {
                // Each category's share is drawn with the user's order setting and no status
                // filter, limited to its assigned count.
                loadQuestions(permission, category, null, category.assigned,
                        AppSettings.getInstance(currentContext()).getOrderBy(), AppGlobals.questions, 0);
            }
        }
    }

    /**
     * Stores one run's correct count, permission and pass flag in StatsTestRandom, with the flag
     * as the text "1" or "0".
     */
    public static void saveRecord(String permission, Record record) {
        DatabaseHelper db = getDatabase();
        Query query = prepareQuery(102, "StatsTestRandom", 3);
        query.columns[0].setInt("Aciertos", record.correctCount);
        query.columns[1].setString("Permiso", permission);
        query.columns[2].setString("Aprobado", record.passed ? "1" : "0");
        db.execute(query);
        db.closeCursor(query);
    }

    /**
     * These helpers build asset-relative paths; each one only prefixes its folder, so fileName is
     * used as given.
     */
    public static String docPath(String fileName) {
        return "doc/" + fileName;
    }

    public static String dbPath(String fileName) {
        return "db/" + fileName;
    }

    public static String imagePath(String fileName) {
        return "db/images/" + fileName;
    }

    public static String responseImagePath(String fileName) {
        return "db/images/resp/" + fileName;
    }

    public static String videoPath(String fileName) {
        return "db/videos/" + fileName;
    }

    /**
     * The book index from the table Libro: the sections whose parent is 0, each holding its
     * subsections.
     */
    public static ArrayList<Section> loadSections() {
        DatabaseHelper db = getDatabase();
        Query query = prepareQuery(100, "Libro", 1);
        query.columns[0].setNull("*");
        query.orderBy = "ID_Seccion";

        // Rows are read first, because the tree is linked only once every section exists.
        ArrayList<Section> all = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Integer> parents = new ArrayList<>();
        if (db.execute(query)) {
            do {
                Section section = new Section();
                ids.add(db.getColumnInt(0));
                parents.add(db.getColumnInt(1));
                section.title = db.getColumnString(2);
                section.body = db.getColumnString(3);
                all.add(section);
            } while (db.nextRow());
        }
        db.closeCursor(query);

        ArrayList<Section> top = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            // indexOf maps a parent id to its list position. An id with no row, such as the root
            // 0, gives -1 and makes the section top level. For example, rows 1 with parent 0 and 2
            // with parent 1 put section 2 under section 1.
            int parent = ids.indexOf(parents.get(i));
            (parent == -1 ? top : all.get(parent).subsections).add(all.get(i));
        }
        return top;
    }

    /**
     * Resets the loaded test for a new run: no answer selected, no blank filled in, no flag.
     */
    public static void prepareNewTest() {
        // AppGlobals.questions must already be loaded. Blanks are emptied rather than replaced, so
        // fill-in questions start with no entries.
        for (Question question : AppGlobals.questions) {
            for (Answer answer : question.answers) {
                answer.isSelected = false;
            }
            question.blanks.clear();
            question.flagged = false;
        }
    }

    /**
     * The asset path of a doc file, taking the copy in the device language's folder (for example
     * "doc/en/help.html") when the assets hold one.
     */
    public static String localizedPath(String fileName) {
        String localized = docPath(Locale.getDefault().getLanguage() + "/" + fileName);
        // The stream is opened only to test that the asset exists and is closed at once. A failure
        // on close does not change the result.
        InputStream stream = AppGlobals.openAsset(localized);
        if (stream == null) {
            return docPath(fileName);
        }
        try {
            stream.close();
        } catch (IOException err) {
        }
        return localized;
    }

    public static Bitmap loadImage(String fileName) {
        return AppGlobals.loadAssetBitmap(imagePath(fileName));
    }

    public static Bitmap loadResponseImage(String fileName) {
        return AppGlobals.loadAssetBitmap(responseImagePath(fileName));
    }

    public static InputStream openImageStream(String fileName) {
        return AppGlobals.openAsset(imagePath(fileName));
    }

    /**
     * Returns every Permisos row as a Permit, in the order the database gives, or null when the
     * query fails.
     */
    public static ArrayList<Permit> loadPermits() {
        DatabaseHelper db = getDatabase();
        Query query = prepareQuery(100, "Permisos", 1);
        query.columns[0].setNull("*");

        if (db.execute(query)) {
            ArrayList<Permit> permits = new ArrayList<>();
            do {
                Permit permit = new Permit();
                permit.id = db.getColumnString(0);
                permit.name = db.getColumnString(1);
                permit.description = db.getColumnString(2);
                permits.add(permit);
            } while (db.nextRow());

            db.closeCursor(query);
            return permits;
        }

        return null;
    }
}
