/*
 * Tests the choice-question generator in two ways. For every level, a batch of 20 questions must
 * have unique texts, four distinct options, and a correct answer that is one of them. For junior
 * and senior levels, 2000 questions each are generated and only those whose text fits a simple
 * regex shape are checked: the value is recomputed from the text and compared with the stored
 * answer. Compound senior questions must also never use tan(90°) or tan(270°).
 */
package com.example.mathsystemtogether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
                // A set of the four options keeps size 4 only if no two option strings are equal.
                assertEquals(4, new HashSet<>(options).size(), q.getQuestionText() + " " + options);
                assertTrue(options.contains(q.getCorrectAnswer()), q.getQuestionText() + " " + options);
            }
        }
    }
    
    // 初中 "a² ± c"、"a√n / d ± c" 与高中 "a sin(θ°) ± c" 等一眼可算的题，答案须与题面一致；高中复合题不出 tan(90°)、tan(270°)
    @Test
    void compoundAnswersMatchTheirText() {
        // Groups are: 1 the coefficient a, 2 either ² or √n, 3 n, 4 the divisor d, 5 the sign and
        // 6 c; for example "3√4 / 2 + 1 = ?" gives 3·2/2 + 1 = 4.
        Pattern junior = Pattern.compile("(\\d+)(²|√(\\d+))(?: / (\\d+))?(?: ([-+]) (\\d+))? = \\?");
        Pattern senior = Pattern.compile("(\\d+) (sin|cos)\\((\\d+)°\\)(?: ([-+]) (\\d+))? = \\?");
        int checked = 0;
        for (Question q : generator.generateQuestions(ChoiceQuestionGenerator.Level.初中, 2000)) {
            Matcher m = junior.matcher(q.getQuestionText());
            if (m.matches()) {
                int a = Integer.parseInt(m.group(1));
                // A null group 3 means the text used ², so the value is a squared.
                double value = m.group(3) == null ? a * a : a * Math.sqrt(Integer.parseInt(m.group(3)));
                if (m.group(4) != null) {
                    value /= Integer.parseInt(m.group(4));
                }
                assertEquals(value + tail(m, 5), Double.parseDouble(q.getCorrectAnswer()), 1e-9, q.getQuestionText());
                checked++;
            }
        }
        for (Question q : generator.generateQuestions(ChoiceQuestionGenerator.Level.高中, 2000)) {
            // The leading digit limits this to compound texts such as "2 tan(90°) = ?".
            assertFalse(q.getQuestionText().matches("\\d.*tan\\((90|270)°\\).*"), q.getQuestionText());
            Matcher m = senior.matcher(q.getQuestionText());
            if (m.matches()) {
                double radians = Math.toRadians(Integer.parseInt(m.group(3)));
                double value = Integer.parseInt(m.group(1)) * (m.group(2).equals("sin") ? Math.sin(radians) : Math.cos(radians));
                // 高中答案四舍五入为整数
                assertEquals(value + tail(m, 4), Double.parseDouble(q.getCorrectAnswer()), 0.5 + 1e-9, q.getQuestionText());
                checked++;
            }
        }
        // This fails the test if the regexes stop matching, so the loops cannot pass while
        // checking nothing.
        assertTrue(checked > 100, "检查的题目太少：" + checked);
    }
    
    // 题尾 "± c" 的值，没有则为 0
    private static int tail(Matcher m, int group) {
        if (m.group(group) == null) {
            return 0;
        }
        // For a tail of "- 4", this reads 4 and returns -4.
        int c = Integer.parseInt(m.group(group + 1));
        return m.group(group).equals("+") ? c : -c;
    }
}
