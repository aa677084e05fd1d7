/*
 * Sets up the exam selection window. At startup it fills the level box with every generator level
 * and selects 小学 by default. On start it generates the spinner's number of questions for the
 * chosen level and loads the answering view into a new 1000x900 window. It hands the questions,
 * the typed username and the level name to that view's controller, shows the window, then closes
 * this one. Any exception along the way appears as an alert instead.
 */
package com.example.mathsystemtogether;

import java.util.List;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

// 考试选择窗口：输入用户名，选择难度与题目数量后开始考试
public class ExamController {
    
    @FXML private TextField usernameField;
    @FXML private ComboBox<ChoiceQuestionGenerator.Level> levelComboBox;
    @FXML private Spinner<Integer> questionCountSpinner;
    @FXML private Button startExamButton;
    
    @FXML
    public void initialize() {
        levelComboBox.getItems().setAll(ChoiceQuestionGenerator.Level.values());
        // Preselecting a level keeps getValue from returning null on start, since level.name() is
        // called later.
        levelComboBox.setValue(ChoiceQuestionGenerator.Level.小学);
    }
    
    @FXML
    private void handleStartExam() {
        try {
            ChoiceQuestionGenerator.Level level = levelComboBox.getValue();
            List<Question> questions = new ChoiceQuestionGenerator().generateQuestions(level, questionCountSpinner.getValue());
            
            // 加载答题窗口
            FXMLLoader loader = new FXMLLoader(getClass().getResource("exam-taking-view.fxml"));
            Scene scene = new Scene(loader.load(), 1000, 900);
            
            Stage examStage = new Stage();
            examStage.setTitle("数学考试系统 - 答题中");
            examStage.setScene(scene);
            
            // 窗口设置好场景后再传入考试数据
            ExamTakingController controller = loader.getController();
            // The controller exists only after loader.load() has run, so this call must follow the
            // Scene creation above. The username is passed exactly as typed and may be empty.
            controller.setExamData(questions, usernameField.getText(), level.name());
            
            examStage.show();
            
            // 关闭选择窗口
            ((Stage) startExamButton.getScene().getWindow()).close();
        } catch (Exception e) {
            // This catches FXML loading failures and generator errors alike; if the exception has
            // no message, the alert text ends in "null".
            ExamTakingController.showAlert("错误", "开始考试时出错：" + e.getMessage());
        }
    }
}
