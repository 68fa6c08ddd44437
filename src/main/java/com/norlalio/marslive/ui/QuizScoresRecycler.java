package com.norlalio.marslive.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.R;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.adapter.QuizScoresAdapter;
import com.norlalio.marslive.model.AppDatabase;
import com.norlalio.marslive.model.Scores;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved quiz scores from the Room database and lets the user start a new quiz from the
 * floating button.
 */
public class QuizScoresRecycler extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "NewScoreActivity";
    private static final String REQUIRED = "Required";
    /**
     * Static and shared, so every instance of this screen reads and refills the same list, on the
     * main thread only.
     */
    public static List<Scores> userScoresList = new ArrayList<>();

    TextView tvHeader;
    QuizScoresAdapter mAdapter;
    private TextView emptyView;
    private AppDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_scores_recycler);
        super.onCreateDrawer();

        // onResume reloads the scores again straight after this, so each launch queries the
        // database twice.
        GetDBScores();
        // Start a new quiz from the floating action button
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startQuiz = new Intent(QuizScoresRecycler.this, StartQuiz.class);
                startActivity(startQuiz);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetDBScores();
        RecyclerView recyclerView = findViewById(R.id.view_recycler_view);
        // The adapter keeps this one list; the worker thread's result is copied into it on the
        // main thread, and the adapter is told.
        mAdapter = new QuizScoresAdapter(QuizScoresRecycler.userScoresList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        LoadRecyclerView();
    }

    //Retrieve saved user score from database
    private void GetDBScores(){
        userScoresList.clear();
        new Thread(new Runnable() {
            public void run() {
                database = AppDatabase.getDatabase(getApplicationContext());
                final List<Scores> loaded = database.scoresDao().getAllScores();
                runOnUiThread(new Runnable() {
                    public void run() {
                        userScoresList.clear();
                        userScoresList.addAll(loaded);
                        mAdapter.notifyDataSetChanged();
                        LoadRecyclerView();
                    }
                });
            }
        }).start();

        try{
            // Gives the query about 100 ms before the screen goes on; a slower query still
            // reaches the list when it is done.
            Thread.sleep(100);
        }catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    private void LoadRecyclerView(){
        ProgressBar progBar = findViewById(R.id.progressbarInsight);
        progBar.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty_viewInsight);
        try {
            tvHeader = findViewById(R.id.textHeaderTime);
            tvHeader.setText(R.string.previous_scores);

            //Show the empty view when there are no scores
            if(userScoresList.size() != 0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
            progBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
