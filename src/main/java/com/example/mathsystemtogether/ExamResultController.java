/*
 * Builds one result line per question, marking it right or wrong against the user's answer. It
 * counts the correct answers and shows a score rounded to a whole percentage.
 */
package com.example.mathsystemtogether;

import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;

// 考试结果窗口：显示得分与每题的作答情况
public class ExamResultController {
    
    @FXML private Label userInfoLabel;
    @FXML private Label scoreLabel;
    @FXML private ListView<String> resultListView;
    
    // 设置考试结果数据
    public void setExamResult(List<Question> questions, List<String> userAnswers, String username, String level) {
        userInfoLabel.setText(String.format("👤 %s | 📚 %s", username, level));
        
        int correctCount = 0;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // Answers are read by the same index as questions, so the list needs at least as many
            // non-null entries; an empty string counts as unanswered.
            String answer = userAnswers.get(i);
            boolean correct = answer.equals(question.getCorrectAnswer());
            if (correct) {
                correctCount++;
            }
            // Items are appended, not replaced, so calling this twice would list every question
            // twice.
            resultListView.getItems().add(String.format("%s 第 %d 题：%s  你的答案：%s  正确答案：%s",
                correct ? "✅" : "❌", question.getQuestionNumber(), question.getQuestionText(),
                answer.isEmpty() ? "未作答" : answer, question.getCorrectAnswer()));
        }
        
        // 百分制得分
        int score = (int) Math.round(correctCount * 100.0 / questions.size());
        // For example, 2 correct out of 3 gives 66.67, which rounds to 67; an empty question list
        // gives NaN, which Math.round turns into 0.
        scoreLabel.setText(String.format("答对 %d / %d 题，得分：%d 分", correctCount, questions.size(), score));
    }
}
