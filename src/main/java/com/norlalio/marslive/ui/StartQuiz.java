/*
 * Runs a ten-question quiz. Questions are shuffled and each is shown with its answers as radio
 * buttons, while a per-second timer counts elapsed time. Submitting checks the choice and updates
 * the score, then either loads the next question or passes score and seconds to the result screen.
 * State lives in the counters quesCount, score and completedin, which the timer callback and the
 * submit handler update on the main thread. LoadQuestionsAnswers must run before the first submit,
 * since it sets the questionid that CheckAnswer matches against.
 */
package com.norlalio.marslive.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.R;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.Answers;
import com.norlalio.marslive.model.Questions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class StartQuiz extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener {
    ArrayList<Questions> questions;
    ArrayList<Answers> answers;
    RadioGroup radioGroup;
    TextView tvQuestion;

    /**
     * Id of the question on screen; answers are matched to it both when loading and when checking.
     */
    private int questionid;
    private int completedin = 0;
    private int score = 0;
    private int quesCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_quiz);
        super.onCreateDrawer();
        Utils.applicationContext = getApplicationContext();

        try {
            //Get questions and shuffle the order
            questions = Questions.createQuestionsList();
            Collections.shuffle(questions);
            //Get the answers
            answers = Answers.createAnswersList();

            radioGroup = findViewById(R.id.radioGroup);
            startTimer();
            LoadQuestionsAnswers();

            findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                CheckAnswer();
                }
            });
        } catch (Exception ignored) {}
    }

    //Start timer
    private void startTimer(){
        final TextView timeView = findViewById(R.id.timer);
        final int delay = 1000; //milliseconds

        final Handler handler = new Handler();

        handler.post(new Runnable(){
            public void run(){
                // Example: after 125 ticks, minutes is 2 and seconds is 5, shown as 02:05; any
                // whole hours are dropped by the modulo 3600.
                int minutes = (completedin % 3600) / 60;
                int seconds = completedin % 60;

                String timeString = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
                timeView.setText(timeString);
                // Incremented after display, so 00:00 is shown at once, and the value passed on at
                // the end counts the ticks run so far, one per second.
                completedin++;
                // Reschedules itself every second until the activity is destroyed.
                if (!isDestroyed()) handler.postDelayed(this, delay);
            }
        });

    }

    //Load questions and answers
    private void LoadQuestionsAnswers(){
        TextView questionCounter = findViewById(R.id.questionNbr);
        // Incremented before the lookup, so the first call reads index 1 and the tenth reads index
        // 10; the shuffled list needs at least eleven entries, or get throws.
        quesCount++;
        questionCounter.setText(quesCount + "/ 10");

        tvQuestion = findViewById(R.id.textQuestion);
        tvQuestion.setText(questions.get(quesCount).QuestionStr);

        questionid = questions.get(quesCount).Questionid;

        for(int i = 0; i < answers.size();i++){
            if(answers.get(i).QuestionId == questionid){
                RadioButton rb=new RadioButton(this);
                // The button id is the answer id, which is how CheckAnswer maps the checked button
                // back to its answer.
                rb.setId(answers.get(i).AnswerId);
                rb.setText(answers.get(i).AnswerStr);
                rb.setTextSize(20f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    rb.setTextAppearance(R.style.maintextFont);
                }
                else{
                    rb.setTextColor(getApplicationContext().getColor(R.color.white));
                }
                radioGroup.addView(rb);
            }
        }
    }

    //Check if answer is correct and load next question and answers
    private void CheckAnswer(){
        try{
            // Returns -1 when nothing is checked, which the range test below rejects.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            boolean answerValue = false;

            //Get the answer result for the selected question
            for (Answers a: answers) {
                if(a.QuestionId == questionid){
                    if(a.AnswerId == selectedId)
                        answerValue = a.Answer;
                }
            }

            //Check if the radio selection is valid. If not ask to select
            if(selectedId == 0 || selectedId == 1 || selectedId == 2 || selectedId == 3) {
                if(answerValue){
                    score ++;
                }
            }
            else {
                Toast.makeText(getApplicationContext(),"Select at least one Answer.",Toast.LENGTH_SHORT).show();
                return;
            }

            // quesCount is the number of questions shown so far, so the tenth submit goes to the
            // result screen.
            if(quesCount < 10){
                radioGroup.clearCheck();
                // Removing the old buttons keeps the previous question's answers out of the group
                // before the new ones are added.
                radioGroup.removeAllViews();
                LoadQuestionsAnswers();
            }else{
                CardView quizcard = findViewById(R.id.cvCardView);
                quizcard.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("score",String.valueOf(score));
                bundle.putString("completedin", String.valueOf(completedin));

                Intent i = new Intent(StartQuiz.this, QuizResult.class);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
        }catch (Exception e){
            Log.v("Error:",e.getMessage());
        }
    }
}
