/*
 * Runs a timed multiple-choice exam in a JavaFX window: setExamData supplies the questions and
 * shows the first, then the navigation handlers move currentQuestionIndex and redisplay. Each
 * chosen answer is stored by question index as the option's text, saved on each navigation step
 * and restored when that question is shown again. A one-second Timeline counts down from 1800
 * seconds. Submitting the last question, running out of time or stepping past the end all lead to
 * showResults, which closes this window and hands the questions and an ordered answer list to
 * ExamResultController. Exit asks for confirmation, then reopens exam-view instead.
 */
package com.example.mathsystemtogether;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;
import javafx.util.Duration;

public class ExamTakingController {
    
    @FXML private Label examInfoLabel;
    @FXML private Label questionNumberLabel;
    @FXML private Label timeLabel;
    @FXML private Label questionTextLabel;
    
    @FXML private RadioButton optionA;
    @FXML private RadioButton optionB;
    @FXML private RadioButton optionC;
    @FXML private RadioButton optionD;
    @FXML private ToggleGroup answerGroup;
    
    @FXML private Button submitButton;
    @FXML private Button nextButton;
    @FXML private Button prevButton;
    @FXML private Button exitExamButton;
    
    @FXML private ProgressBar progressBar;
    @FXML private Label progressLabel;
    
    private List<Question> examQuestions;
    private int currentQuestionIndex = 0;
    /**
     * Keyed by zero-based question index; the value is the option text, not its letter.
     */
    private Map<Integer, String> userAnswers = new HashMap<>();
    private ChoiceQuestionGenerator questionGenerator;
    private String username;
    private String level;
    private int totalQuestions;
    
    // 倒计时相关
    private Timeline timer;
    /**
     * Decremented once per timer tick; reaching zero is treated as time up.
     */
    private int remainingSeconds; // 剩余时间（秒）
    
    @FXML
    public void initialize() {
        // 初始化答案组
        setupAnswerGroup();
        
        // 初始化倒计时（30分钟 = 1800秒）
        setupTimer();
    }
    
    /**
     * Replaces any injected group with a new one so the four options exclude each other; all four
     * option buttons must be injected before initialize runs.
     */
    private void setupAnswerGroup() {
        answerGroup = new ToggleGroup();
        optionA.setToggleGroup(answerGroup);
        optionB.setToggleGroup(answerGroup);
        optionC.setToggleGroup(answerGroup);
        optionD.setToggleGroup(answerGroup);
    }
    
    /**
     * Called from initialize, so the countdown starts when the view loads, not when setExamData is
     * called.
     */
    private void setupTimer() {
        // 初始化30分钟（1800秒）
        remainingSeconds = 1800;
        
        // 每1秒更新一次
        timer = new Timeline(new KeyFrame(Duration.seconds(1), e -> updateTimer()));
        timer.setCycleCount(Timeline.INDEFINITE);
        timer.play();
    }
    
    private void updateTimer() {
        // The decrement comes before display, so the first tick after 1800 shows 29:59.
        remainingSeconds--;
        
        if (remainingSeconds <= 0) {
            // With 1 second left the tick reaches 0, stops the timer and skips the label update.
            timer.stop();
            // 动画回调中不能调用 showAndWait，延后执行
            Platform.runLater(this::handleTimeUp);
            return;
        }
        
        // 格式化为 MM:SS
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        timeLabel.setText(String.format("⏰ 剩余时间: %02d:%02d", minutes, seconds));
    }
    
    private void handleTimeUp() {
        // 时间到通知
        Alert alert = new Alert(Alert.AlertType.WARNING);
        alert.setTitle("时间到");
        alert.setHeaderText("考试时间已到！");
        alert.setContentText("系统将自动提交您的答案。");
        alert.showAndWait();
        
        // 自动提交考试（包括当前题已选但未提交的答案）
        saveCurrentAnswer();
        // Saving first keeps a choice made on the current question without pressing submit.
        showResults();
    }
    
    // 设置考试数据
    public void setExamData(List<Question> questions, String username, String level) {
        // Must run after the FXML is loaded, since it writes to the injected labels; the list size
        // fixes totalQuestions.
        this.examQuestions = questions;
        this.username = username;
        this.level = level;
        this.totalQuestions = questions.size();
        
        // 显示用户名、难度、题目数量
        examInfoLabel.setText(String.format("👤 %s | 📚 %s | 📝 %d题", username, level, totalQuestions));
        
        // 显示第一题
        displayCurrentQuestion();
        updateProgress();
    }
    
    // 显示当前题目
    private void displayCurrentQuestion() {
        // Reached when Next steps past the last question, so moving beyond the end finishes the
        // exam instead of reading out of range.
        if (currentQuestionIndex >= examQuestions.size()) {
            showResults();
            return;
        }
        
        Question question = examQuestions.get(currentQuestionIndex);
        
        // 更新题号
        questionNumberLabel.setText(String.format("第 %d 题 / 共 %d 题", currentQuestionIndex + 1, examQuestions.size()));
        
        // 更新题目内容
        questionTextLabel.setText(question.getQuestionText());
        
        // 更新选项
        optionA.setText("A. " + question.getOptionA());
        optionB.setText("B. " + question.getOptionB());
        optionC.setText("C. " + question.getOptionC());
        optionD.setText("D. " + question.getOptionD());
        
        // 恢复之前选择的答案
        restorePreviousAnswer();
        
        // 更新按钮状态
        updateButtonStates();
        
        // 更新进度
        updateProgress();
    }
    
    // 恢复之前选择的答案
    private void restorePreviousAnswer() {
        // Matches by option text, checked A to D in order: if two options have equal text the
        // first is selected, and a saved value matching none leaves the selection unchanged.
        String savedAnswer = userAnswers.get(currentQuestionIndex);
        if (savedAnswer != null) {
            Question question = examQuestions.get(currentQuestionIndex);
            // 根据保存的答案文本找到对应的选项
            if (savedAnswer.equals(question.getOptionA())) {
                answerGroup.selectToggle(optionA);
            } else if (savedAnswer.equals(question.getOptionB())) {
                answerGroup.selectToggle(optionB);
            } else if (savedAnswer.equals(question.getOptionC())) {
                answerGroup.selectToggle(optionC);
            } else if (savedAnswer.equals(question.getOptionD())) {
                answerGroup.selectToggle(optionD);
            }
        } else {
            // The group is shared by every question, so without clearing, the previous question's
            // choice would carry over.
            answerGroup.selectToggle(null);
        }
    }
    
    // 保存当前题目的答案
    private void saveCurrentAnswer() {
        // With nothing selected, an answer saved earlier for this index is kept, not erased.
        RadioButton selectedOption = (RadioButton) answerGroup.getSelectedToggle();
        if (selectedOption != null) {
            // 保存所选选项对应的答案内容
            String answer = getAnswerValue(selectedOption.getText().substring(0, 1));
            userAnswers.put(currentQuestionIndex, answer);
        }
    }
    
    // 更新按钮状态
    private void updateButtonStates() {
        // On the last index the Next button is hidden and submit becomes the way to finish.
        prevButton.setVisible(currentQuestionIndex > 0);
        
        if (currentQuestionIndex == examQuestions.size() - 1) {
            // 最后一题，显示提交按钮
            submitButton.setText("✅ 提交并完成考试");
            nextButton.setVisible(false);
        } else {
            submitButton.setText("✅ 提交答案");
            nextButton.setVisible(true);
        }
    }
    
    // 更新进度
    private void updateProgress() {
        // Counts questions before the current one: index 2 of 10 gives 0.2 and the label "3/10
        // (20.0%)", so the bar reads 0% on the first question.
        double progress = (double) currentQuestionIndex / examQuestions.size();
        progressBar.setProgress(progress);
        progressLabel.setText(String.format("进度: %d/%d (%.1f%%)", 
            currentQuestionIndex + 1, examQuestions.size(), progress * 100));
    }
    
    @FXML
    private void handleSubmitAnswer() {
        RadioButton selectedOption = (RadioButton) answerGroup.getSelectedToggle();
        // Unlike Next and Previous, submitting needs a selection.
        if (selectedOption == null) {
            showAlert("请选择一个答案", "请先选择答案再提交");
            return;
        }
        
        // 保存答案
        String answer = getAnswerValue(selectedOption.getText().substring(0, 1));
        userAnswers.put(currentQuestionIndex, answer);
        
        // Only the last question ends the exam here; earlier ones advance like Next but with the
        // answer required.
        if (currentQuestionIndex == examQuestions.size() - 1) {
            // 最后一题，显示结果
            timer.stop(); // 停止倒计时
            showResults();
        } else {
            // 移动到下一题
            currentQuestionIndex++;
            displayCurrentQuestion();
        }
    }
    
    // 根据选项字母返回对应的选项内容
    private String getAnswerValue(String optionLetter) {
        Question currentQuestion = examQuestions.get(currentQuestionIndex);
        return switch (optionLetter) {
            case "A" -> currentQuestion.getOptionA();
            case "B" -> currentQuestion.getOptionB();
            case "C" -> currentQuestion.getOptionC();
            case "D" -> currentQuestion.getOptionD();
            // Any other letter maps to an empty string, the same value the result list uses for an
            // unanswered question.
            default -> "";
        };
    }
    
    @FXML
    private void handleNextQuestion() {
        // 保存当前答案（但不提交）
        saveCurrentAnswer();
        
        // 移动到下一题
        currentQuestionIndex++;
        // No upper bound check here; displayCurrentQuestion handles the index reaching the list
        // size.
        displayCurrentQuestion();
    }
    
    @FXML
    private void handlePreviousQuestion() {
        if (currentQuestionIndex > 0) {
            // 保存当前答案
            saveCurrentAnswer();
            
            // 移动到上一题
            currentQuestionIndex--;
            displayCurrentQuestion();
        }
    }
    
    @FXML
    private void handleExitExam() {
        if (showExitConfirmation()) {
            timer.stop(); // 停止倒计时
            // 返回主菜单
            returnToMainMenu();
        }
    }
    
    private boolean showExitConfirmation() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("确认退出");
        alert.setHeaderText("确定要退出考试吗？");
        alert.setContentText("退出后当前进度将丢失。");
        
        // Closing the dialog without a button gives an empty Optional, treated as cancel, so only
        // OK exits.
        return alert.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK;
    }
    
    /**
     * Static with package access, so it needs no controller instance.
     */
    static void showAlert(String title, String message) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle(title);
        alert.setHeaderText(null);
        alert.setContentText(message);
        alert.showAndWait();
    }
    
    private void showResults() {
        try {
            // 停止倒计时
            timer.stop();
            
            // 收集所有用户答案
            List<String> userAnswersList = new ArrayList<>();
            for (int i = 0; i < examQuestions.size(); i++) {
                // Missing indices become empty strings, so the list holds exactly one entry per
                // question in order.
                String answer = userAnswers.get(i);
                userAnswersList.add(answer != null ? answer : "");
            }
            
            // 关闭当前窗口
            Stage currentStage = (Stage) submitButton.getScene().getWindow();
            currentStage.close();
            
            // 加载结果窗口
            FXMLLoader loader = new FXMLLoader(getClass().getResource("exam-result-view.fxml"));
            Scene scene = new Scene(loader.load(), 600, 700);
            
            Stage resultStage = new Stage();
            resultStage.setTitle("考试结果");
            resultStage.setScene(scene);
            resultStage.setResizable(false);
            
            // 设置考试结果数据
            ExamResultController controller = loader.getController();
            // Passes the same question list, the positional answers, username and level to the
            // result view.
            controller.setExamResult(examQuestions, userAnswersList, username, level);
            
            resultStage.show();
        } catch (Exception e) {
            showAlert("错误", "显示结果时出错：" + e.getMessage());
        }
    }
    
    private void returnToMainMenu() {
        try {
            // 关闭当前窗口
            Stage currentStage = (Stage) submitButton.getScene().getWindow();
            currentStage.close();
            
            // 返回到考试选择窗口
            FXMLLoader loader = new FXMLLoader(getClass().getResource("exam-view.fxml"));
            // Opens exam-view in a new stage; this controller's answers and timer state are left
            // behind.
            Scene scene = new Scene(loader.load(), 1000, 900);
            
            Stage stage = new Stage();
            stage.setTitle("数学考试系统");
            stage.setScene(scene);
            stage.show();
        } catch (Exception e) {
            showAlert("错误", "返回主菜单时出错：" + e.getMessage());
        }
    }
}
