/*
 * Supplies the quiz questions as a list whose ids run from 1 to 13 in order. Each question's id
 * links it to the four rows in Answers that share that QuestionId.
 */
package com.norlalio.marslive.model;

import java.util.ArrayList;

public class Questions {

    public int Questionid ;
    public String QuestionStr;

    public Questions(int questionId, String questionStr) {
        Questionid = questionId;
        QuestionStr = questionStr;
    }

    /**
     * Each call returns a new list. Because the ids are added in ascending order starting at 1,
     * the question with id n sits at index n minus 1. For example, id 7 is at index 6, and its
     * correct answer is found in Answers by QuestionId 7.
     */
    public static ArrayList<Questions> createQuestionsList() {

        ArrayList<Questions> questionsArrayList = new ArrayList<Questions>();
        questionsArrayList.add(new Questions(1 , "Which of these are Mars Rovers ?"));
        questionsArrayList.add(new Questions(2 , "Who lives on Mars ?"));
        questionsArrayList.add(new Questions(3 , "Why is Mars so cold ?"));
        questionsArrayList.add(new Questions(4 , "How far away is Mars from the Earth ?"));
        questionsArrayList.add(new Questions(5 , "Why is Mars Red ?"));
        questionsArrayList.add(new Questions(6 , "Mars is the..."));
        questionsArrayList.add(new Questions(7 , "Who was first to see Mars via a Telescope?"));
        questionsArrayList.add(new Questions(8 , "Mars is named after the..."));
        questionsArrayList.add(new Questions(9 , "A Year on Mars is ..."));
        questionsArrayList.add(new Questions(10 , "The Mass of Mars is ?"));
        questionsArrayList.add(new Questions(11 , "The Surface of Mars is ?"));
        questionsArrayList.add(new Questions(12 , "The David Bowie song about Mars is called ?"));
        questionsArrayList.add(new Questions(13 , "The Ridley Scott film about Mars is called ?"));




        return questionsArrayList;
    }
}
