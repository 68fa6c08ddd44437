/*
 * Drives the quiz from the first question to the scores list and checks the score store along the
 * way. Each test starts with an empty scores table, emptied on a worker thread after the shared
 * resetApp. One test answers all ten questions right, opens the result screen from the intent the
 * quiz started, and waits until the score reaches the table before opening the list. Others open
 * the database late, check the empty list and check that a second score with the same date
 * replaces the first. The last binds the adapter directly to check which medal each score gets.
 */
package com.norlalio.marslive;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalio.marslive.adapter.QuizScoresAdapter;
import com.norlalio.marslive.model.Answers;
import com.norlalio.marslive.model.AppDatabase;
import com.norlalio.marslive.model.Questions;
import com.norlalio.marslive.model.Scores;
import com.norlalio.marslive.model.ScoresDAO;
import com.norlalio.marslive.ui.QuizResult;
import com.norlalio.marslive.ui.QuizScoresRecycler;
import com.norlalio.marslive.ui.StartQuiz;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestSupport {

    /**
     * JUnit builds a new test instance for each test, so this field asks AppDatabase.getDatabase
     * for the scores DAO again each time.
     */
    private final ScoresDAO scores = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).scoresDao();
    /**
     * Written on a worker thread by savedScores and read after join, which is what makes the value
     * visible on the test thread.
     */
    private List<Scores> saved;

    @Before
    public void noScores() throws InterruptedException {
        // JUnit runs the superclass's @Before first, so the table is emptied after resetApp has
        // set the application context.
        offMainThread(scores::removeAllScores);
    }

    private List<Scores> savedScores() throws InterruptedException {
        offMainThread(() -> saved = scores.getAllScores());
        return saved;
    }

    /**
     * Finds the question by its full text, then returns the AnswerId of the answer marked right
     * for it; the test clicks that id inside the radio group, so AnswerId also serves as the
     * option's view id. Text that matches no question fails with the question as the message.
     */
    private static int correctAnswer(String question) {
        for (Questions q : Questions.createQuestionsList()) {
            for (Answers a : Answers.createAnswersList()) {
                if (q.QuestionStr.equals(question) && a.QuestionId == q.Questionid && a.Answer) {
                    return a.AnswerId;
                }
            }
        }
        throw new AssertionError(question);
    }

    @Test
    public void tenRightAnswersAreScoredSavedAndListedWithGold() throws Exception {
        ActivityController<StartQuiz> started = Robolectric.buildActivity(StartQuiz.class).setup();
        StartQuiz quiz = started.get();
        // Submitting before any option is chosen is refused with a toast and does not move on,
        // since the loop below still expects question 1.
        quiz.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Select at least one Answer.", ShadowToast.getTextOfLatestToast());

        for (int i = 1; i <= 10; i++) {
            assertEquals(i + "/ 10", text(quiz.getWindow().getDecorView(), R.id.questionNbr));
            RadioGroup answers = quiz.findViewById(R.id.radioGroup);
            assertEquals(4, answers.getChildCount());
            answers.findViewById(correctAnswer(text(quiz.getWindow().getDecorView(), R.id.textQuestion))).performClick();
            // One second of looper time passes between choosing and submitting, so the timer runs
            // before each submit.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            quiz.findViewById(R.id.btnSubmit).performClick();
        }
        // The result intent is taken before the quiz is destroyed so that its extras, such as
        // completedin, can open QuizResult by hand.
        Intent finished = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        started.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After destroy, the timer text read here must match the text two looper seconds later,
        // which shows that the timer stops with the screen.
        String stoppedAt = text(quiz.getWindow().getDecorView(), R.id.timer);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stoppedAt, text(quiz.getWindow().getDecorView(), R.id.timer));
        QuizResult result = launch(QuizResult.class, finished);
        String seconds = finished.getStringExtra("completedin");
        assertEquals("10/10", text(result.getWindow().getDecorView(), R.id.tvScore));
        // The result screen shows the completedin seconds with a capital S; the scores row below
        // shows them with a lowercase s.
        assertEquals(seconds + " Seconds", text(result.getWindow().getDecorView(), R.id.tvCompletedIn));
        result.findViewById(R.id.btnBack).performClick();
        assertTrue(result.isFinishing());

        // The score reaches the table asynchronously, so this polls up to 100 times at 20 ms,
        // about 2 s, before opening the list; if it never arrives, the list assertions fail.
        for (int i = 0; i < 100 && savedScores().isEmpty(); i++) {
            Thread.sleep(20);
        }
        QuizScoresRecycler list = launch(QuizScoresRecycler.class, new Intent());
        settleList(list, R.id.view_recycler_view);
        View row = ((RecyclerView) list.findViewById(R.id.view_recycler_view)).getChildAt(0);
        assertEquals("10 / 10", text(row, R.id.score));
        assertEquals(seconds + " seconds", text(row, R.id.completedin));
        // getCreatedFromResId tells which drawable resource the medal was built from; a full score
        // gets the gold medal.
        assertEquals(R.drawable.goldmedal, shadowOf(((ImageView) row.findViewById(R.id.scoreface)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, list.findViewById(R.id.empty_viewInsight).getVisibility());
    }

    @Test
    public void scoresShowWhenTheDatabaseIsSlowToOpen() throws Exception {
        // Clearing the static INSTANCE makes the next getDatabase build a new database object, as
        // on a first start.
        ReflectionHelpers.setStaticField(AppDatabase.class, "INSTANCE", null);
        offMainThread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).scoresDao()
                .addScore(new Scores("6", "2026/12/03 10:00:00", "45")));
        // Cleared again, so the screen below must open the database itself and still find the
        // score added above.
        ReflectionHelpers.setStaticField(AppDatabase.class, "INSTANCE", null);
        QuizScoresRecycler list;
        // Java monitors are reentrant, so work on this thread passes through this lock, while any
        // other thread that locks AppDatabase.class waits until launch returns.
        synchronized (AppDatabase.class) {
            // The database opens only once the screen is up, as a slow first open would.
            list = launch(QuizScoresRecycler.class, new Intent());
        }
        settleList(list, R.id.view_recycler_view);
        assertEquals("6 / 10", text(((RecyclerView) list.findViewById(R.id.view_recycler_view)).getChildAt(0), R.id.score));
        assertEquals(View.GONE, list.findViewById(R.id.empty_viewInsight).getVisibility());
    }

    @Test
    public void noSavedScoresShowTheEmptyView() {
        // Read straight after setup, with no idling, on the table that noScores emptied.
        QuizScoresRecycler list = launch(QuizScoresRecycler.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_viewInsight).getVisibility());
    }

    @Test
    public void aScoreOnTheSameDateReplacesTheOld() throws Exception {
        // The second and third scores share a date; only the last one written, 9 in 40 seconds,
        // should remain beside the first.
        offMainThread(() -> {
            scores.addScore(new Scores("4", "2026/12/01 10:00:00", "60"));
            scores.addScore(new Scores("7", "2026/12/02 10:00:00", "50"));
            scores.addScore(new Scores("9", "2026/12/02 10:00:00", "40"));
        });
        List<String> kept = new ArrayList<>();
        for (Scores score : savedScores()) {
            kept.add(score.getDate() + " " + score.getScore() + " " + score.getCompletedin());
        }
        // Each row is read as date, score and completed-in; the expected list fixes both which
        // rows remain and the order getAllScores returns them in.
        assertEquals(Arrays.asList("2026/12/01 10:00:00 4 60", "2026/12/02 10:00:00 9 40"), kept);

        // removeAllScores must leave getAllScores with no rows at all.
        offMainThread(scores::removeAllScores);
        assertTrue(savedScores().isEmpty());
    }

    @Test
    public void medalsFollowTheScore() {
        List<Scores> rows = new ArrayList<>();
        // Dates only need to differ from row to row; "2026/12/0" + "10" gives 2026/12/010, which
        // is still distinct.
        for (String score : new String[]{"4", "5", "7", "8", "9", "10"}) {
            rows.add(new Scores(score, "2026/12/0" + score, "30"));
        }
        // Expected medal for each score, index-aligned with rows: 4 none, 5 and 7 bronze, 8 and 9
        // silver, 10 gold; 0 marks none, which is checked as the transparent colour resource.
        int[] medals = {0, R.drawable.bronzemedal, R.drawable.bronzemedal, R.drawable.silvermedal, R.drawable.silvermedal, R.drawable.goldmedal};
        QuizScoresAdapter adapter = new QuizScoresAdapter(rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < rows.size(); i++) {
            // Holders are created and bound directly, with a plain FrameLayout as the parent for
            // inflation, so no RecyclerView layout or looper idling is involved.
            QuizScoresAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            int medal = shadowOf(holder.scoreface.getDrawable()).getCreatedFromResId();
            // The score is the failure message, so a wrong medal names the score that got it.
            assertEquals(rows.get(i).getScore(), medals[i] == 0 ? android.R.color.transparent : medals[i], medal);
        }
    }
}
