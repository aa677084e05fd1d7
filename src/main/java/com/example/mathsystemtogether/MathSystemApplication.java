/*
 * Starts JavaFX and shows the exam-view layout in a 1000x900 primary window titled 数学考试系统.
 */
package com.example.mathsystemtogether;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

// 程序入口：打开考试选择窗口
public class MathSystemApplication extends Application {
    
    @Override
    public void start(Stage stage) throws IOException {
        FXMLLoader loader = new FXMLLoader(getClass().getResource("exam-view.fxml"));
        Scene scene = new Scene(loader.load(), 1000, 900);
        stage.setTitle("数学考试系统");
        stage.setScene(scene);
        stage.show();
    }
    
    public static void main(String[] args) {
        // launch() starts the JavaFX runtime, which creates this Application and calls start with
        // the primary stage.
        launch();
    }
}
