package com.example.mathsystemtogether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ChoiceQuestionGeneratorTest {
    
    private final ChoiceQuestionGenerator generator = new ChoiceQuestionGenerator();
    
    @Test
    void eachLevelGivesDistinctQuestionsWithFourDistinctOptionsOneCorrect() {
        for (ChoiceQuestionGenerator.Level level : ChoiceQuestionGenerator.Level.values()) {
            List<Question> questions = generator.generateQuestions(level, 20);
            assertEquals(20, questions.size(), level.name());
            Set<String> texts = new HashSet<>();
            for (Question q : questions) {
                assertTrue(texts.add(q.getQuestionText()), "重复题目：" + q.getQuestionText());
                List<String> options = List.of(q.getOptionA(), q.getOptionB(), q.getOptionC(), q.getOptionD());
                assertEquals(4, new HashSet<>(options).size(), q.getQuestionText() + " " + options);
                assertTrue(options.contains(q.getCorrectAnswer()), q.getQuestionText() + " " + options);
            }
        }
    }
}
