/*
 * Drives the app's real windows and the exam controller through selection, answering, navigation,
 * timeout, scoring and exit. The JavaFX toolkit is started once for the class, and every test ends
 * by hiding all windows. Helpers fall into three groups: fx runs work on the UI thread and waits
 * for it; click and press fire buttons without waiting, because a button may open a modal dialog;
 * the waitFor family polls until a window, scene or dialog appears. openExam loads the exam view
 * with questions whose answers are known.
 */
package com.example.mathsystemtogether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 通过程序自己的窗口与控制器走完考试流程（Monocle 无头平台）
class ExamFlowTest {
    
    /**
     * Set by openExam so the timeout test can reach the controller's private countdown.
     */
    private ExamTakingController controller;
    
    @BeforeAll
    static void startFx() throws Exception {
        // The latch blocks until the toolkit has finished starting.
        CountDownLatch started = new CountDownLatch(1);
        Platform.startup(started::countDown);
        started.await();
        // Without this, hiding the last window would shut the toolkit down, and later runLater
        // calls would never run.
        Platform.setImplicitExit(false);
    }
    
    @AfterEach
    void closeWindows() throws Exception {
        fx(() -> {
            // The window list is copied because hiding a window removes it from the live list
            // during iteration.
            new ArrayList<>(Window.getWindows()).forEach(Window::hide);
            return null;
        });
    }
    
    @Test
    void selectionWindowOpensChosenExam() throws Exception {
        Stage selection = fx(() -> {
            Stage stage = new Stage();
            new MathSystemApplication().start(stage);
            return stage;
        });
        Scene scene = selection.getScene();
        fx(() -> {
            ((TextField) scene.lookup("#usernameField")).setText("小红");
            ((ComboBox<ChoiceQuestionGenerator.Level>) scene.lookup("#levelComboBox")).setValue(ChoiceQuestionGenerator.Level.初中);
            ((Spinner<Integer>) scene.lookup("#questionCountSpinner")).getValueFactory().setValue(5);
            return null;
        });
        click(scene, "#startExamButton");
        // The exam window is found by its submit button, whichever stage it is shown in.
        Scene exam = waitForScene("#submitButton");
        assertEquals("👤 小红 | 📚 初中 | 📝 5题", text(exam, "#examInfoLabel"));
        assertEquals("第 1 题 / 共 5 题", text(exam, "#questionNumberLabel"));
        assertFalse(fx(selection::isShowing));
    }
    
    @Test
    void submitNeedsAnAnswerThenMovesOn() throws Exception {
        Scene exam = openExam(3);
        click(exam, "#submitButton");
        DialogPane alert = waitForDialog();
        assertEquals("请先选择答案再提交", alert.getContentText());
        // Dismissing the alert must leave the exam on question 1.
        press(alert, ButtonType.OK);
        assertEquals("第 1 题 / 共 3 题", text(exam, "#questionNumberLabel"));
        
        click(exam, "#optionA");
        click(exam, "#submitButton");
        // Polling is needed because the submit action runs later on the UI thread.
        waitFor(() -> text(exam, "#questionNumberLabel").equals("第 2 题 / 共 3 题"));
    }
    
    @Test
    void answerIsKeptWhenComingBack() throws Exception {
        Scene exam = openExam(3);
        click(exam, "#optionC");
        click(exam, "#nextButton");
        waitFor(() -> text(exam, "#questionNumberLabel").equals("第 2 题 / 共 3 题"));
        // The next question must start with no option selected.
        assertFalse(fx(() -> ((RadioButton) exam.lookup("#optionC")).isSelected()));
        click(exam, "#prevButton");
        waitFor(() -> text(exam, "#questionNumberLabel").equals("第 1 题 / 共 3 题"));
        assertTrue(fx(() -> ((RadioButton) exam.lookup("#optionC")).isSelected()));
    }
    
    @Test
    void lastSubmitShowsScoredResult() throws Exception {
        Scene exam = openExam(3);
        click(exam, "#optionA");   // 第1题答对
        click(exam, "#submitButton");
        // Moving on without submitting leaves question 2 unanswered.
        click(exam, "#nextButton"); // 第2题未作答
        click(exam, "#optionB");   // 第3题答错
        click(exam, "#submitButton");
        Scene result = waitForScene("#scoreLabel");
        assertFalse(fx(() -> exam.getWindow().isShowing()));
        // One correct answer out of three gives 100 × 1 / 3, shown as 33.
        assertEquals("答对 1 / 3 题，得分：33 分", text(result, "#scoreLabel"));
        List<String> rows = fx(() -> new ArrayList<>(((ListView<String>) result.lookup("#resultListView")).getItems()));
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).startsWith("✅") && rows.get(1).startsWith("❌") && rows.get(2).startsWith("❌"), rows.toString());
        assertTrue(rows.get(1).contains("你的答案：未作答"), rows.get(1));
        // Question 3 has options 6, 7, 8 and 9; option B is 7, and the correct answer is 6.
        assertTrue(rows.get(2).contains("你的答案：7  正确答案：6"), rows.get(2));
    }
    
    @Test
    void timeUpWarnsAndShowsResults() throws Exception {
        Scene exam = openExam(2);
        click(exam, "#optionA"); // 选了答案但未提交，时间到时也要算上
        fx(() -> {
            // Setting the remaining time to 1 second through reflection lets the controller's own
            // countdown reach zero quickly.
            Field remaining = ExamTakingController.class.getDeclaredField("remainingSeconds");
            remaining.setAccessible(true);
            remaining.setInt(controller, 1);
            return null;
        });
        DialogPane alert = waitForDialog();
        assertEquals("考试时间已到！", alert.getHeaderText());
        press(alert, ButtonType.OK);
        Scene result = waitForScene("#scoreLabel");
        // The selected but unsubmitted option A on question 1 counts as correct, giving 1 out of
        // 2, or 50.
        assertEquals("答对 1 / 2 题，得分：50 分", text(result, "#scoreLabel"));
        assertFalse(fx(() -> exam.getWindow().isShowing()));
    }
    
    @Test
    void exitAsksFirstAndReturnsToSelection() throws Exception {
        Scene exam = openExam(2);
        click(exam, "#exitExamButton");
        press(waitForDialog(), ButtonType.CANCEL);
        // The dialog must be gone before checking that the exam window is still open.
        waitFor(() -> dialog() == null);
        assertTrue(fx(() -> exam.getWindow().isShowing()));
        
        click(exam, "#exitExamButton");
        press(waitForDialog(), ButtonType.OK);
        // After OK, the selection window is identified by its start button.
        waitForScene("#startExamButton");
        assertFalse(fx(() -> exam.getWindow().isShowing()));
    }
    
    // 加载答题窗口并放入已知题目：每题的正确答案是选项 A
    private Scene openExam(int count) throws Exception {
        List<Question> questions = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            // Each question n has options n+3 to n+6, and its correct answer is n+3, which is
            // option A.
            questions.add(new Question(n + " + 3 = ?", String.valueOf(n + 3), String.valueOf(n + 4),
                String.valueOf(n + 5), String.valueOf(n + 6), String.valueOf(n + 3), n));
        }
        return fx(() -> {
            FXMLLoader loader = new FXMLLoader(ExamTakingController.class.getResource("exam-taking-view.fxml"));
            Stage stage = new Stage();
            stage.setScene(new Scene(loader.load()));
            controller = loader.getController();
            controller.setExamData(questions, "小明", "小学");
            stage.show();
            return stage.getScene();
        });
    }
    
    // 在界面线程上执行并等待结果
    private static <T> T fx(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        // If the UI thread is stuck for 10 seconds, get throws a timeout instead of hanging the
        // test.
        return task.get(10, TimeUnit.SECONDS);
    }
    
    // 点击可能弹出对话框（showAndWait），所以不等待其返回
    private static void click(Scene scene, String id) throws Exception {
        Node node = fx(() -> scene.lookup(id));
        // Firing asynchronously keeps the caller free while showAndWait blocks. The empty fx call
        // afterwards returns once the queued fire has run, or once the dialog's nested event loop
        // is running.
        Platform.runLater(((ButtonBase) node)::fire);
        fx(() -> null);
    }
    
    private static String text(Scene scene, String id) throws Exception {
        return fx(() -> ((Label) scene.lookup(id)).getText());
    }
    
    private static void press(DialogPane dialog, ButtonType type) {
        // Fired asynchronously for the same reason as click, so a dialog closing cannot block the
        // test thread.
        Platform.runLater(((ButtonBase) dialog.lookupButton(type))::fire);
    }
    
    private static DialogPane dialog() throws Exception {
        return fx(() -> {
            for (Window window : Window.getWindows()) {
                // A dialog is recognised by a DialogPane at the root of its scene; the first
                // showing one is returned.
                if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane pane) {
                    return pane;
                }
            }
            return null;
        });
    }
    
    private static DialogPane waitForDialog() throws Exception {
        waitFor(() -> dialog() != null);
        // Queries again after waiting, because the condition only returned true or false.
        return dialog();
    }
    
    private static Scene waitForScene(String id) throws Exception {
        waitFor(() -> findScene(id) != null);
        return findScene(id);
    }
    
    private static Scene findScene(String id) throws Exception {
        return fx(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window.getScene().lookup(id) != null) {
                    return window.getScene();
                }
            }
            return null;
        });
    }
    
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        // Conditions call fx themselves, so this loop must run off the UI thread. It checks every
        // 50 ms and fails after 10 seconds.
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < deadline, "等待超时");
            Thread.sleep(50);
        }
    }
}
