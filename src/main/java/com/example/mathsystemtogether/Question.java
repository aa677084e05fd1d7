/*
 * Holds an immutable multiple-choice question: its text, four options, correct answer and number,
 * all fixed in the constructor. The result view compares the correct answer with the user's answer
 * by exact string equality. It must therefore use the same form as the recorded answers.
 */
package com.example.mathsystemtogether;

// 选择题：题干、四个选项、正确答案与题号
public class Question {
    
    private final String questionText;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String correctAnswer;
    /**
     * Shown to the user as the question's number, separate from its position in the list.
     */
    private final int questionNumber;
    
    public Question(String questionText, String optionA, String optionB, String optionC, String optionD,
                    String correctAnswer, int questionNumber) {
        this.questionText = questionText;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctAnswer = correctAnswer;
        this.questionNumber = questionNumber;
    }
    
    public String getQuestionText() {
        return questionText;
    }
    
    public String getOptionA() {
        return optionA;
    }
    
    public String getOptionB() {
        return optionB;
    }
    
    public String getOptionC() {
        return optionC;
    }
    
    public String getOptionD() {
        return optionD;
    }
    
    public String getCorrectAnswer() {
        return correctAnswer;
    }
    
    public int getQuestionNumber() {
        return questionNumber;
    }
}
