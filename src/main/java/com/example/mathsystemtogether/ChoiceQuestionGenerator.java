/*
 * Builds lists of four-option multiple-choice arithmetic questions at three levels.
 * generateQuestions calls generateSingleQuestion repeatedly and drops any question whose text it
 * has already produced. generateSingleQuestion sends each Level to its own generator. Each
 * generator either builds a single square, square-root or trig question, or asks an expression
 * helper for a [text, answer] pair. It then gets three distractors from generateWrongOptions or
 * generateTrigOptions, shuffles them with the answer, and packs everything into a Question. The
 * expression helpers keep parallel operand and operator lists, with one more operand than
 * operators, and render them as text. A matching calculate method then evaluates copies of those
 * lists in precedence passes. All randomness comes from the one Random field.
 */
package com.example.mathsystemtogether;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * An instance has no state apart from its Random, so repeated calls are independent except for
 * drawing from the same random sequence.
 */
public class ChoiceQuestionGenerator {
    
    // 难度等级枚举
    public enum Level {
        /**
         * generateSingleQuestion maps each of these constants to its own generator method.
         */
        小学, 初中, 高中
    }
    
    /**
     * Shared by every generator and helper; it is created without a seed, so the questions differ
     * from one run to the next.
     */
    private final Random random;
    /**
     * Used as the exclusive bound of nextInt, so MIN_OPERAND_VALUE + nextInt(MAX_OPERAND_VALUE)
     * yields 1 to 50 inclusive; the senior helpers use it the same way with 1.0 to get 1.0 to
     * 50.0.
     */
    private final int MAX_OPERAND_VALUE = 50;
    private final int MIN_OPERAND_VALUE = 1;
    
    public ChoiceQuestionGenerator() {
        this.random = new Random();
    }
    
    // 生成选择题题库
    public List<Question> generateQuestions(Level level, int count) {
        // Each question gets the current list size plus one as its number, so the numbers run 1,
        // 2, 3, … with no gaps even when duplicates are thrown away.
        List<Question> questions = new ArrayList<>();
        
        // 防止生成重复题目：使用集合记录已生成的题目文本
        Set<String> usedQuestions = new HashSet<>();
        
        // 最大尝试次数，防止无限循环
        int maxAttempts = count * 100;
        // A count of zero or less skips the loop and returns an empty list; count * 100 is int
        // arithmetic, so a count above about 21 million overflows to a negative limit and also
        // returns an empty list.
        int attempts = 0;
        
        // Stops at count questions or after count * 100 draws, whichever comes first, so the
        // result can hold fewer than count questions when the level cannot produce enough distinct
        // texts.
        while (questions.size() < count && attempts < maxAttempts) {
            // The number passed here is the slot the question will take if it is accepted; a
            // rejected question's number is simply reused on the next draw.
            Question question = generateSingleQuestion(level, questions.size() + 1);
            // Only the question text is compared, so the same expression with a different option
            // order still counts as a duplicate.
            String questionKey = question.getQuestionText();
            
            // 检查题目是否重复
            if (!usedQuestions.contains(questionKey)) {
                usedQuestions.add(questionKey);
                questions.add(question);
            }
            
            // Counts rejected draws as well as accepted ones, which is what bounds the loop when
            // duplicates keep appearing.
            attempts++;
        }
        
        return questions;
    }
    
    // 生成单个选择题
    private Question generateSingleQuestion(Level level, int questionNumber) {
        // Switching on a null level throws NullPointerException; the default branch only matters
        // if the enum gains a constant that has no case.
        switch (level) {
            case 小学:
                return generatePrimaryQuestion(questionNumber);
            case 初中:
                return generateJuniorQuestion(questionNumber);
            case 高中:
                return generateSeniorQuestion(questionNumber);
            default:
                return generatePrimaryQuestion(questionNumber);
        }
    }
    
    // 生成小学选择题
    private Question generatePrimaryQuestion(int questionNumber) {
        // 生成复合表达式
        int operatorCount = 1 + random.nextInt(3); // 1-3个算术运算符
        
        // 生成复合表达式
        String[] expressionResult = generateCompoundExpression(operatorCount);
        // Index 0 holds the displayed text, such as "3 + 4 * 5 = ?", and index 1 holds the integer
        // result as a decimal string.
        String questionText = expressionResult[0];
        // With one to three of +, - and * on operands 1 to 50, results stay between roughly
        // -125000 and 6250000 (50⁴), which fits in an int.
        int correctAnswer = Integer.parseInt(expressionResult[1]); // 正确答案
        
        // 生成错误选项
        List<Integer> wrongOptions = generateWrongOptions(correctAnswer);
        
        // 组合选项并打乱顺序
        List<Integer> options = new ArrayList<>();
        // The correct answer goes in first and is then shuffled with the distractors; its final
        // position is not recorded, so Question gets the answer as a separate string.
        options.add(correctAnswer);
        options.addAll(wrongOptions);
        Collections.shuffle(options);
        
        // The four options are converted with String.valueOf, the same way the correct answer is,
        // so they compare equal as strings.
        return new Question(
            questionText,
            String.valueOf(options.get(0)),
            String.valueOf(options.get(1)),
            String.valueOf(options.get(2)),
            String.valueOf(options.get(3)),
            String.valueOf(correctAnswer),
            questionNumber
        );
    }
    
    // 生成初中选择题
    private Question generateJuniorQuestion(int questionNumber) {
        // 生成复合表达式
        int operatorCount = 1 + random.nextInt(3); // 1-3个运算符
        
        // 30%概率生成基本题型（平方或平方根），70%概率生成复合表达式
        if (random.nextDouble() < 0.3) {
            // 生成基本题型（平方或平方根）
            if (random.nextBoolean()) {
                // 生成平方题型
                int number = MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE);
                // The number is 1 to 50, so "7² = ?" has the answer 49 and answers range up to
                // 2500.
                String questionText = String.format("%d² = ?", number);
                int correctAnswer = number * number;
                
                List<Integer> wrongOptions = generateWrongOptions(correctAnswer);
                List<Integer> options = new ArrayList<>();
                options.add(correctAnswer);
                options.addAll(wrongOptions);
                Collections.shuffle(options);
                
                return new Question(
                    questionText,
                    String.valueOf(options.get(0)),
                    String.valueOf(options.get(1)),
                    String.valueOf(options.get(2)),
                    String.valueOf(options.get(3)),
                    String.valueOf(correctAnswer),
                    questionNumber
                );
            } else {
                // 生成平方根题型
                int perfectSquare = (int) Math.pow(1 + random.nextInt(10), 2); // 生成完全平方数
                // The root is first drawn as 1 to 10, so the radicand is 1 to 100 and always a
                // perfect square; for example √64 = ? has the answer 8.
                String questionText = String.format("√%d = ?", perfectSquare);
                // Math.sqrt is exact for these small perfect squares, so the cast does not
                // truncate a value such as 7.9999.
                int correctAnswer = (int) Math.sqrt(perfectSquare);
                
                List<Integer> wrongOptions = generateWrongOptions(correctAnswer);
                List<Integer> options = new ArrayList<>();
                options.add(correctAnswer);
                options.addAll(wrongOptions);
                Collections.shuffle(options);
                
                return new Question(
                    questionText,
                    String.valueOf(options.get(0)),
                    String.valueOf(options.get(1)),
                    String.valueOf(options.get(2)),
                    String.valueOf(options.get(3)),
                    String.valueOf(correctAnswer),
                    questionNumber
                );
            }
        } else {
            // 生成复合表达式
            String[] expressionResult = generateJuniorCompoundExpressionWithGuarantee(operatorCount);
            // This path always contains exactly one ² or √ operator; see
            // generateJuniorCompoundExpressionWithGuarantee.
            String questionText = expressionResult[0];
            int correctAnswer = Integer.parseInt(expressionResult[1]); // 正确答案
            
            // 生成错误选项
            List<Integer> wrongOptions = generateWrongOptions(correctAnswer);
            
            // 组合选项并打乱顺序
            List<Integer> options = new ArrayList<>();
            options.add(correctAnswer);
            options.addAll(wrongOptions);
            Collections.shuffle(options);
            
            return new Question(
                questionText,
                String.valueOf(options.get(0)),
                String.valueOf(options.get(1)),
                String.valueOf(options.get(2)),
                String.valueOf(options.get(3)),
                String.valueOf(correctAnswer),
                questionNumber
            );
        }
    }
    
    // 生成高中选择题
    private Question generateSeniorQuestion(int questionNumber) {
        // 生成复合表达式
        int operatorCount = 1 + random.nextInt(3); // 1-3个运算符
        
        // 30%概率生成基本的三角函数题型，70%概率生成复合表达式
        if (random.nextDouble() < 0.3) {
            // 生成基本的三角函数题型
            int[] commonAngles = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 270, 300, 315, 330};
            // Fifteen angles from 0 to 330 and three functions give 45 possible texts, so asking
            // for many 高中 questions leans on the compound branch for variety.
            int angle = commonAngles[random.nextInt(commonAngles.length)];
            String[] functions = {"sin", "cos", "tan"};
            String function = functions[random.nextInt(functions.length)];
            
            // Produces text such as "cos(120°) = ?"; the degree sign is part of the text used for
            // duplicate checks.
            String questionText = String.format("%s(%d°) = ?", function, angle);
            // tan at 90 or 270 returns positive infinity, which formatTrigValue turns into
            // "undefined".
            double correctAnswerDouble = calculateTrigFunction(function, angle);
            
            // 生成三角函数的错误选项（优先使用常见三角函数值）
            List<String> options = generateTrigOptions(correctAnswerDouble);
            // Formatted by the same method as the first option inside generateTrigOptions, so the
            // answer string matches one of the options exactly; for example tan(30°) becomes
            // "0.58".
            String correctAnswer = formatTrigValue(correctAnswerDouble);
            
            // 打乱选项顺序
            Collections.shuffle(options);
            
            return new Question(
                questionText,
                options.get(0),
                options.get(1),
                options.get(2),
                options.get(3),
                correctAnswer,
                questionNumber
            );
        } else {
            // 生成高中复合表达式（包含三角函数）
            String[] expressionResult = generateSeniorCompoundExpressionWithGuarantee(operatorCount);
            // The operands here are doubles, and the result has already been rounded to an int, so
            // the integer distractor logic applies as at the other levels.
            String questionText = expressionResult[0];
            int correctAnswer = Integer.parseInt(expressionResult[1]); // 正确答案
            
            // 生成错误选项
            List<Integer> wrongOptions = generateWrongOptions(correctAnswer);
            
            // 组合选项并打乱顺序
            List<Integer> options = new ArrayList<>();
            options.add(correctAnswer);
            options.addAll(wrongOptions);
            Collections.shuffle(options);
            
            return new Question(
                questionText,
                String.valueOf(options.get(0)),
                String.valueOf(options.get(1)),
                String.valueOf(options.get(2)),
                String.valueOf(options.get(3)),
                String.valueOf(correctAnswer),
                questionNumber
            );
        }
    }
    
    // 为高中三角函数题生成合适的错误选项（字符串形式）
    private List<String> generateTrigOptions(double correctAnswer) {
        // The correct answer is always added first. Distractors come from a shuffled list of
        // twelve fixed strings and skip anything already used. Nearby values are added only if
        // fewer than four options remain.
        List<String> options = new ArrayList<>();
        Set<String> usedOptions = new HashSet<>();
        
        // 先添加正确答案
        String formattedCorrectAnswer = formatTrigValue(correctAnswer);
        options.add(formattedCorrectAnswer);
        // usedOptions holds the formatted strings, so two doubles that format to the same
        // two-decimal text count as the same option.
        usedOptions.add(formattedCorrectAnswer);
        
        // 优先添加常见的三角函数值作为错误选项
        String[] commonValues = {"0", "0.5", "0.71", "0.87", "1", "1.73", "-0.5", "-0.71", "-0.87", "-1", "-1.73", "undefined"};
        // Copies the values into an ArrayList that gets shuffled, so the three distractors chosen
        // differ each time.
        List<String> commonValuesList = new ArrayList<>(Arrays.asList(commonValues));
        Collections.shuffle(commonValuesList);
        
        // 添加3个常见值作为错误选项
        int wrongOptionsNeeded = 3;
        for (String value : commonValuesList) {
            if (wrongOptionsNeeded <= 0) break;
            
            // Compares formatted strings; if the correct answer is "0.5", the common value "0.5"
            // is skipped and the next shuffled value is used.
            if (!usedOptions.contains(value) && !value.equals(formattedCorrectAnswer)) {
                options.add(value);
                usedOptions.add(value);
                wrongOptionsNeeded--;
            }
        }
        
        // 如果常见值不够，再添加接近的值
        while (options.size() < 4) {
            // The returned string may still be a used one after its own retries, so it is checked
            // again here and the loop simply draws again.
            String wrongOption = generateNearbyValue(correctAnswer, usedOptions);
            if (!usedOptions.contains(wrongOption) && !wrongOption.equals(formattedCorrectAnswer)) {
                options.add(wrongOption);
                usedOptions.add(wrongOption);
            }
        }
        
        return options;
    }
    
    // 格式化三角函数值，保留两位小数
    private String formatTrigValue(double value) {
        // 处理精确的常见值
        if (Math.abs(value) < 1e-10) return "0";
        // Values within 1e-10 of a tabled constant map to fixed strings, so √2/2 always shows as
        // "0.71" and √3 as "1.73". Infinity and NaN fail every comparison here, because the
        // differences are infinite or NaN, and reach the "undefined" check below. Anything else,
        // such as √3/3 ≈ 0.577, is printed with %.2f as "0.58", using the default locale's decimal
        // separator.
        if (Math.abs(value - 1.0) < 1e-10) return "1";
        if (Math.abs(value + 1.0) < 1e-10) return "-1";
        if (Math.abs(value - 0.5) < 1e-10) return "0.5";
        if (Math.abs(value + 0.5) < 1e-10) return "-0.5";
        if (Math.abs(value - Math.sqrt(2)/2) < 1e-10) return "0.71";
        if (Math.abs(value + Math.sqrt(2)/2) < 1e-10) return "-0.71";
        if (Math.abs(value - Math.sqrt(3)/2) < 1e-10) return "0.87";
        if (Math.abs(value + Math.sqrt(3)/2) < 1e-10) return "-0.87";
        if (Math.abs(value - Math.sqrt(3)) < 1e-10) return "1.73";
        if (Math.abs(value + Math.sqrt(3)) < 1e-10) return "-1.73";
        
        // 处理无穷大和NaN
        if (Double.isInfinite(value) || Double.isNaN(value)) return "undefined";
        
        // 其他值保留两位小数
        return String.format("%.2f", value);
    }
    
    // 生成接近正确答案的三角函数值
    private String generateNearbyValue(double correctAnswer, Set<String> usedOptions) {
        // 生成一个接近但不等于正确答案的值
        if (Double.isInfinite(correctAnswer) || Double.isNaN(correctAnswer)) {
            // An infinite or NaN answer has no nearby values, so a fixed "0" is returned and the
            // caller's duplicate check decides whether to keep it.
            return "0";
        }
        
        // 生成一个在[-1, 1)范围内的随机变化
        double variation = (random.nextDouble() - 0.5) * 2;
        // The offset lies in [-1, 1); for example, a correct 0.5 plus an offset of 0.3 gives 0.8,
        // formatted as "0.80".
        double wrongAnswer = correctAnswer + variation;
        String formatted = formatTrigValue(wrongAnswer);
        
        // 尽量避免与已有选项重复
        int attempts = 0;
        // Redraws at most ten times to avoid strings already in usedOptions, then returns the last
        // draw whether or not it is new.
        while (usedOptions.contains(formatted) && attempts < 10) {
            variation = (random.nextDouble() - 0.5) * 2;
            wrongAnswer = correctAnswer + variation;
            formatted = formatTrigValue(wrongAnswer);
            attempts++;
        }
        
        return formatted;
    }
    
    // 计算三角函数值（角度制）
    private double calculateTrigFunction(String function, int angle) {
        // radians is used only by the default branches; each tabled angle returns an exact
        // constant, so results like sin(180°) are exactly 0 instead of Math.sin's tiny nonzero
        // value.
        double radians = Math.toRadians(angle);
        
        switch (function) {
            case "sin":
                // 对于常见角度使用精确值
                switch (angle) {
                    // These constants are the same expressions formatTrigValue compares against,
                    // which is why its 1e-10 tolerance matches them.
                    case 0: return 0.0;
                    case 30: return 0.5;
                    case 45: return Math.sqrt(2) / 2;
                    case 60: return Math.sqrt(3) / 2;
                    case 90: return 1.0;
                    case 120: return Math.sqrt(3) / 2;
                    case 135: return Math.sqrt(2) / 2;
                    case 150: return 0.5;
                    case 180: return 0.0;
                    case 210: return -0.5;
                    case 225: return -Math.sqrt(2) / 2;
                    case 270: return -1.0;
                    case 300: return -Math.sqrt(3) / 2;
                    case 315: return -Math.sqrt(2) / 2;
                    case 330: return -0.5;
                    default: return Math.sin(radians);
                }
            case "cos":
                // 对于常见角度使用精确值
                switch (angle) {
                    case 0: return 1.0;
                    case 30: return Math.sqrt(3) / 2;
                    case 45: return Math.sqrt(2) / 2;
                    case 60: return 0.5;
                    case 90: return 0.0;
                    case 120: return -0.5;
                    case 135: return -Math.sqrt(2) / 2;
                    case 150: return -Math.sqrt(3) / 2;
                    case 180: return -1.0;
                    case 210: return -Math.sqrt(3) / 2;
                    case 225: return -Math.sqrt(2) / 2;
                    case 270: return 0.0;
                    case 300: return 0.5;
                    case 315: return Math.sqrt(2) / 2;
                    case 330: return Math.sqrt(3) / 2;
                    default: return Math.cos(radians);
                }
            case "tan":
                // 对于常见角度使用精确值，90度和270度返回无穷大
                switch (angle) {
                    case 0: return 0.0;
                    case 30: return Math.sqrt(3) / 3;
                    case 45: return 1.0;
                    case 60: return Math.sqrt(3);
                    // Both undefined tangents return positive infinity; the single-question path
                    // shows them as "undefined", and the compound helpers redraw the angle.
                    case 90: return Double.POSITIVE_INFINITY;
                    case 120: return -Math.sqrt(3);
                    case 135: return -1.0;
                    case 150: return -Math.sqrt(3) / 3;
                    case 180: return 0.0;
                    case 210: return Math.sqrt(3) / 3;
                    case 225: return 1.0;
                    case 270: return Double.POSITIVE_INFINITY;
                    case 300: return -Math.sqrt(3);
                    case 315: return -1.0;
                    case 330: return -Math.sqrt(3) / 3;
                    default: return Math.tan(radians);
                }
        }
        // Reached only for a function name other than sin, cos or tan, because every case of the
        // three inner switches returns.
        return 0.0;
    }
    
    // 生成错误选项
    private List<Integer> generateWrongOptions(int correctAnswer) {
        // Returns three distinct integers that all differ from correctAnswer; the loop retries
        // until it has three new values.
        List<Integer> wrongOptions = new ArrayList<>();
        
        // 使用集合来确保选项唯一
        Set<Integer> usedOptions = new HashSet<>();
        // Seeding the set with the answer is what keeps the answer out of the distractors.
        usedOptions.add(correctAnswer);
        
        while (wrongOptions.size() < 3) {
            // For an answer of 0, candidates are -10 to 9. Otherwise the bound is max(2, |answer|
            // / 2) and the offset is 1 to that bound, so 10 gives candidates 5 to 9 or 11 to 15.
            // An answer of 1 gives -1, 0, 2 or 3, which leaves four values to pick three from.
            int wrongAnswer;
            
            // 生成更合理的错误选项，基于正确答案的范围
            if (correctAnswer == 0) {
                // 当正确答案为0时，生成-10到9之间的随机数（0已被排除）
                wrongAnswer = random.nextInt(20) - 10;
            } else {
                // 当正确答案不为0时，生成正确答案±50%范围内的随机数
                // 变化范围至少为2，保证能凑出3个不同的错误选项
                int variation = random.nextInt(Math.max(2, Math.abs(correctAnswer) / 2)) + 1;
                wrongAnswer = correctAnswer + (random.nextBoolean() ? variation : -variation);
            }
            
            // 只有当错误选项不重复时才添加
            if (!usedOptions.contains(wrongAnswer)) {
                wrongOptions.add(wrongAnswer);
                usedOptions.add(wrongAnswer);
            }
        }
        
        return wrongOptions;
    }
    
    // 计算表达式结果
    private int calculate(int a, int b, String operation) {
        // Integer division truncates, so 7 / 2 gives 3; a zero divisor or an unknown operator
        // gives 0 instead of throwing.
        switch (operation) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "*":
                return a * b;
            case "/":
                return b != 0 ? a / b : 0;
            default:
                return 0;
        }
    }
    
    // 生成复合表达式的辅助方法
    private String[] generateCompoundExpression(int operatorCount) {
        // Draws operatorCount + 1 operands and operatorCount operators from +, - and *. The text
        // is built by interleaving them, and calculateCompoundExpression evaluates the result from
        // the same lists. For example, operands [3, 4, 5] with operators [+, *] give "3 + 4 * 5 =
        // ?" and 23.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Integer> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            // Each operand is 1 to 50, so no operand is ever zero or negative.
            operands.add(MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        String[] operatorTypes = {"+", "-", "*"};
        for (int i = 0; i < operatorCount; i++) {
            // Operators are drawn independently, so the same one can repeat, as in "2 * 3 * 4".
            operators.add(operatorTypes[random.nextInt(operatorTypes.length)]);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0));
        for (int i = 0; i < operatorCount; i++) {
            // Operand i + 1 always follows operator i, which is the pairing that every calculate
            // method relies on.
            expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1));
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateCompoundExpression(operands, operators);
        
        // Callers read element 0 as the text and parse element 1 back with Integer.parseInt.
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成初中复合表达式的辅助方法
    // 保证包含平方或平方根运算符的复合题
    private String[] generateJuniorCompoundExpressionWithGuarantee(int operatorCount) {
        // Draws operators so that exactly one is ² or √. Once one is drawn, the flag limits the
        // rest to + - * /; if none has appeared by the last slot, that slot is forced. Operands
        // are then rewritten during rendering: √ replaces its operand with a root, and / replaces
        // its operand with an exact divisor. The lists are evaluated with
        // calculateJuniorCompoundExpression.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Integer> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        boolean hasSquareOrRoot = false;
        for (int i = 0; i < operatorCount; i++) {
            // 确保至少有一个平方或平方根运算符
            String[] availableOperators;
            // With operatorCount 1, index 0 is already the last slot, so a one-operator expression
            // is always a square or a root.
            if (!hasSquareOrRoot && i == operatorCount - 1) {
                // 最后一个运算符强制选择平方或平方根
                availableOperators = new String[]{"²", "√"};
                hasSquareOrRoot = true;
            } else if (!hasSquareOrRoot && random.nextDouble() < 0.4) {
                // 有40%概率选择平方或平方根
                availableOperators = new String[]{"+", "-", "*", "/", "²", "√"};
            } else {
                // 否则使用基本运算符
                availableOperators = new String[]{"+", "-", "*", "/"};
            }
            
            // The six-operator set can still yield a basic operator, so the flag is set only after
            // checking what was actually picked.
            String selectedOp = availableOperators[random.nextInt(availableOperators.length)];
            if (selectedOp.equals("²") || selectedOp.equals("√")) {
                hasSquareOrRoot = true;
            }
            operators.add(selectedOp);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0));
        // Rendering happens in operator order, so any root written earlier is already in the
        // operand list when chooseDivisor reads it later.
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("²")) {
                // A square is appended directly to the preceding text, as in "12²", and operand i
                // + 1 is not shown; the calculation drops that hidden operand too.
                expressionBuilder.append("²");
            } else if (operators.get(i).equals("√")) {
                // 生成合适的数值，让平方根能够开尽
                int perfectSquare = (int) Math.pow(1 + random.nextInt(10), 2); // 生成完全平方数
                // The root is appended with no space or sign before it, as in "7√36". Its value 6
                // replaces operand i + 1, and the calculation treats √ as multiplication, giving
                // 42.
                expressionBuilder.append("√").append(perfectSquare);
                // 将当前操作数替换为平方根后的值
                operands.set(i + 1, (int) Math.sqrt(perfectSquare));
            } else {
                if (operators.get(i).equals("/")) {
                    // The divisor must be chosen before it is appended, so the displayed number is
                    // the one that divides the preceding term exactly.
                    operands.set(i + 1, chooseDivisor(operands, operators, i));
                }
                expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1));
            }
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateJuniorCompoundExpression(operands, operators);
        
        // The calculation runs on the rewritten operand list, so the answer agrees with the text
        // that was built.
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成初中复合表达式的辅助方法
    // 不保证包含平方或平方根运算符
    private String[] generateJuniorCompoundExpression(int operatorCount) {
        // Works like the guaranteed version, but each operator is drawn uniformly from all six, so
        // an expression can have no ² or √ or several of them.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Integer> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        String[] operatorTypes = {"+", "-", "*", "/", "²", "√"};
        for (int i = 0; i < operatorCount; i++) {
            operators.add(operatorTypes[random.nextInt(operatorTypes.length)]);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0));
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("²")) {
                expressionBuilder.append("²");
            } else if (operators.get(i).equals("√")) {
                // 生成合适的数值，让平方根能够开尽
                int perfectSquare = (int) Math.pow(1 + random.nextInt(10), 2); // 生成完全平方数
                expressionBuilder.append("√").append(perfectSquare);
                // 将当前操作数替换为平方根后的值
                operands.set(i + 1, (int) Math.sqrt(perfectSquare));
            } else {
                if (operators.get(i).equals("/")) {
                    operands.set(i + 1, chooseDivisor(operands, operators, i));
                }
                expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1));
            }
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateJuniorCompoundExpression(operands, operators);
        
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成带除法的复合表达式的辅助方法
    private String[] generateCompoundExpressionWithDivision(int operatorCount) {
        // Uses only + - * /. Each / gets a divisor from chooseDivisor so that integer division is
        // exact, and the result comes from calculateCompoundExpressionWithDivision.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Integer> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        String[] operatorTypes = {"+", "-", "*", "/"};
        for (int i = 0; i < operatorCount; i++) {
            operators.add(operatorTypes[random.nextInt(operatorTypes.length)]);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0));
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("/")) {
                operands.set(i + 1, chooseDivisor(operands, operators, i));
            }
            expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1));
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateCompoundExpressionWithDivision(operands, operators);
        
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成高中复合表达式的辅助方法
    // 保证包含三角函数运算符的复合题
    private String[] generateSeniorCompoundExpressionWithGuarantee(int operatorCount) {
        // The senior counterpart of the junior guarantee: operands are doubles from 1.0 to 50.0,
        // and exactly one operator is sin, cos or tan, forced into the last slot if none was drawn
        // earlier. A trig operator renders as " sin(30°)" with no sign before it, and its value
        // replaces operand i + 1. The calculation multiplies it in, so "12 sin(30°)" counts as 12
        // × 0.5 = 6.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Double> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(1.0 + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        boolean hasTrigFunction = false;
        // The selection rule matches the junior version, so after the first trig pick the
        // remaining slots use only + - * /.
        for (int i = 0; i < operatorCount; i++) {
            // 确保至少有一个三角函数运算符
            String[] availableOperators;
            if (!hasTrigFunction && i == operatorCount - 1) {
                // 最后一个运算符强制选择三角函数
                availableOperators = new String[]{"sin", "cos", "tan"};
                hasTrigFunction = true;
            } else if (!hasTrigFunction && random.nextDouble() < 0.4) {
                // 有40%概率选择三角函数
                availableOperators = new String[]{"+", "-", "*", "/", "sin", "cos", "tan"};
            } else {
                // 否则使用基本运算符
                availableOperators = new String[]{"+", "-", "*", "/"};
            }
            
            String selectedOp = availableOperators[random.nextInt(availableOperators.length)];
            if (selectedOp.equals("sin") || selectedOp.equals("cos") || selectedOp.equals("tan")) {
                hasTrigFunction = true;
            }
            operators.add(selectedOp);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0).intValue());
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("sin") || operators.get(i).equals("cos") || operators.get(i).equals("tan")) {
                // 生成三角函数表达式
                int[] commonAngles = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 270, 300, 315, 330};
                // Angles come from the same fifteen tabled values as the single trig question, so
                // each value is an exact constant.
                int angle = commonAngles[random.nextInt(commonAngles.length)];
                // tan(90°)、tan(270°) 无定义，复合题中换一个角度
                while (operators.get(i).equals("tan") && (angle == 90 || angle == 270)) {
                    // Redrawing away from 90 and 270 keeps infinity out of the operands when the
                    // operator is tan, so the rounded result stays a finite number.
                    angle = commonAngles[random.nextInt(commonAngles.length)];
                }
                expressionBuilder.append(" ").append(operators.get(i)).append("(").append(angle).append("°)");
                // 计算三角函数值
                double trigValue = calculateTrigFunction(operators.get(i), angle);
                // Operand i + 1 now holds a fraction such as 0.5, which is why this helper works
                // with List<Double>.
                operands.set(i+1, trigValue);
            } else {
                // Plain operands are whole numbers stored as doubles, so intValue prints "7"
                // instead of "7.0".
                expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1).intValue());
            }
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateSeniorCompoundExpression(operands, operators);
        
        // The result was rounded from a double, so for example "7 / 2 = ?" gives 3.5, which rounds
        // to 4.
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成高中复合表达式的辅助方法
    // 不保证包含三角函数运算符
    private String[] generateSeniorCompoundExpression(int operatorCount) {
        // Same as the guaranteed senior helper, but each operator is drawn uniformly from all
        // seven, so the expression can have no trig operator or several.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Double> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(1.0 + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        String[] operatorTypes = {"+", "-", "*", "/", "sin", "cos", "tan"};
        for (int i = 0; i < operatorCount; i++) {
            operators.add(operatorTypes[random.nextInt(operatorTypes.length)]);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0).intValue());
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("sin") || operators.get(i).equals("cos") || operators.get(i).equals("tan")) {
                // 生成三角函数表达式
                int[] commonAngles = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 270, 300, 315, 330};
                int angle = commonAngles[random.nextInt(commonAngles.length)];
                // tan(90°)、tan(270°) 无定义，复合题中换一个角度
                while (operators.get(i).equals("tan") && (angle == 90 || angle == 270)) {
                    angle = commonAngles[random.nextInt(commonAngles.length)];
                }
                expressionBuilder.append(" ").append(operators.get(i)).append("(").append(angle).append("°)");
                // 计算三角函数值
                double trigValue = calculateTrigFunction(operators.get(i), angle);
                operands.set(i+1, trigValue);
            } else {
                expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1).intValue());
            }
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateSeniorCompoundExpression(operands, operators);
        
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 生成高级复合表达式的辅助方法
    private String[] generateAdvancedCompoundExpression(int operatorCount) {
        // Operators come from + - * / and ², with no root. Squares render as in the junior helper,
        // divisors come from chooseDivisor, and the result comes from
        // calculateAdvancedCompoundExpression.
        StringBuilder expressionBuilder = new StringBuilder();
        List<Integer> operands = new ArrayList<>();
        List<String> operators = new ArrayList<>();
        
        // 生成操作数
        for (int i = 0; i <= operatorCount; i++) {
            operands.add(MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
        }
        
        // 生成运算符
        String[] operatorTypes = {"+", "-", "*", "/", "²"};
        for (int i = 0; i < operatorCount; i++) {
            operators.add(operatorTypes[random.nextInt(operatorTypes.length)]);
        }
        
        // 构建表达式
        expressionBuilder.append(operands.get(0));
        for (int i = 0; i < operatorCount; i++) {
            if (operators.get(i).equals("²")) {
                expressionBuilder.append("²");
            } else {
                if (operators.get(i).equals("/")) {
                    operands.set(i + 1, chooseDivisor(operands, operators, i));
                }
                expressionBuilder.append(" ").append(operators.get(i)).append(" ").append(operands.get(i + 1));
            }
        }
        expressionBuilder.append(" = ?");
        
        // 计算结果
        int result = calculateAdvancedCompoundExpression(operands, operators);
        
        return new String[]{expressionBuilder.toString(), String.valueOf(result)};
    }
    
    // 带除法的复合表达式计算
    private int calculateCompoundExpressionWithDivision(List<Integer> operands, List<String> operators) {
        // Works on copies so that removing operands and operators does not touch the caller's
        // lists, which still back the displayed text.
        List<Integer> tempOperands = new ArrayList<>(operands);
        List<String> tempOperators = new ArrayList<>(operators);
        
        // 先计算乘法和除法
        for (int i = 0; i < tempOperators.size(); i++) {
            // Multiplication and division are folded left to right in one pass. After each fold,
            // i-- revisits the same index because the lists have shifted left by one. For example,
            // [12, 2, 3] with [/, *] gives 6 and then 18.
            if (tempOperators.get(i).equals("*")) {
                int result = tempOperands.get(i) * tempOperands.get(i + 1);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1);
                tempOperators.remove(i);
                i--;
            } else if (tempOperators.get(i).equals("/")) {
                // 确保除法结果是整数
                if (tempOperands.get(i + 1) != 0) {
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                } else {
                    // 如果除数为0，调整除数
                    tempOperands.set(i + 1, MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                }
            }
        }
        
        // 再计算加法和减法
        int result = tempOperands.get(0);
        // Only + and - are left at this point, applied left to right to the reduced list, so [4,
        // 3] with [+] gives 7.
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("+")) {
                result += tempOperands.get(i + 1);
            } else if (tempOperators.get(i).equals("-")) {
                result -= tempOperands.get(i + 1);
            }
        }
        
        return result;
    }
    
    // 为第 i 个运算符 "/" 选一个能整除被除数的除数（后面跟平方时按平方整除），保证除法结果是整数
    private int chooseDivisor(List<Integer> operands, List<String> operators, int i) {
        // 被除数是 "/" 前面连续乘除（含平方、平方根）的那一项
        int start = i;
        // Walks left until the previous operator is + or -. That finds the first operand of the
        // multiplicative term ending at operand i; ² and √ count as part of the term. For example,
        // with operators [+, *, /] and i = 2, start stops at 1.
        while (start > 0 && !operators.get(start - 1).equals("+") && !operators.get(start - 1).equals("-")) {
            start--;
        }
        // Evaluates just that term through subList views. The calculate method copies them, so the
        // live lists are not modified. With operands 6 and 4 joined by *, the dividend is 24.
        int dividend = calculateJuniorCompoundExpression(operands.subList(start, i + 1), operators.subList(start, i));
        // If the next operator squares the divisor, the divisor must satisfy dividend % d² == 0;
        // for example, 36 with d = 3 shows as "36 / 3²" and equals 4.
        boolean squared = i + 1 < operators.size() && operators.get(i + 1).equals("²");
        int divisor;
        do {
            // Draws from 1 to 50 until the division is exact; a draw of 1 always passes, so the
            // loop keeps going only until some divisor works.
            divisor = MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE);
        } while (dividend % (squared ? divisor * divisor : divisor) != 0);
        return divisor;
    }
    
    // 初中复合表达式计算
    private int calculateJuniorCompoundExpression(List<Integer> operands, List<String> operators) {
        // Runs three passes on copies: first ² and √, then * and / left to right, then + and -
        // left to right. The first pass is what makes squares bind tighter than multiplication.
        List<Integer> tempOperands = new ArrayList<>(operands);
        List<String> tempOperators = new ArrayList<>(operators);
        
        // 先计算平方和平方根
        for (int i = 0; i < tempOperators.size(); i++) {
            // A square squares operand i and drops operand i + 1, which was never shown; operands
            // [7, 5, 3] with [², +] render as "7² + 3" and give 49 + 3 = 52.
            if (tempOperators.get(i).equals("²")) {
                int result = tempOperands.get(i) * tempOperands.get(i);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1); // 平方后面没有显示下一个操作数
                tempOperators.remove(i);
                i--;
            } else if (tempOperators.get(i).equals("√")) {
                // 平方根值已在表达式构建时放入下一个操作数，按乘数参与乘法
                tempOperators.set(i, "*");
            }
        }
        
        // 然后计算乘法和除法
        for (int i = 0; i < tempOperators.size(); i++) {
            // Because squares are already folded, "2 * 3²" reaches this pass as [2, 9] with [*]
            // and gives 18.
            if (tempOperators.get(i).equals("*")) {
                int result = tempOperands.get(i) * tempOperands.get(i + 1);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1);
                tempOperators.remove(i);
                i--;
            } else if (tempOperators.get(i).equals("/")) {
                // 确保除法结果是整数
                if (tempOperands.get(i + 1) != 0) {
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                } else {
                    // 如果除数为0，调整除数
                    tempOperands.set(i + 1, MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                }
            }
        }
        
        // 最后计算加法和减法
        int result = tempOperands.get(0);
        // Only + and - remain in the reduced lists at this point.
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("+")) {
                result += tempOperands.get(i + 1);
            } else if (tempOperators.get(i).equals("-")) {
                result -= tempOperands.get(i + 1);
            }
        }
        
        return result;
    }
    
    // 高中复合表达式计算
    private int calculateSeniorCompoundExpression(List<Double> operands, List<String> operators) {
        // Every trig operator becomes *, because its value is already the next operand.
        // Multiplication and division are then done in doubles, addition and subtraction follow,
        // and the sum is rounded with Math.round.
        List<Double> tempOperands = new ArrayList<>(operands);
        List<String> tempOperators = new ArrayList<>(operators);
        
        // 计算三角函数
        for (int i = 0; i < tempOperators.size(); i++) {
            // Only sin, cos and tan are rewritten, so any other operator keeps its own meaning in
            // the later passes.
            if (tempOperators.get(i).equals("sin") || tempOperators.get(i).equals("cos") || tempOperators.get(i).equals("tan")) {
                // 三角函数值已在表达式构建时放入下一个操作数，按乘数参与乘法
                tempOperators.set(i, "*");
            }
        }
        
        // 然后计算乘法和除法
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("*")) {
                double result = tempOperands.get(i) * tempOperands.get(i + 1);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1);
                tempOperators.remove(i);
                i--;
            } else if (tempOperators.get(i).equals("/")) {
                // 确保除法分母不为0
                if (tempOperands.get(i + 1) != 0) {
                    double result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                } else {
                    // 如果除数为0，调整除数
                    tempOperands.set(i + 1, 1.0 + random.nextInt(MAX_OPERAND_VALUE));
                    double result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                }
            }
        }
        
        // 最后计算加法和减法
        double result = tempOperands.get(0);
        // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2; the long it returns
        // is then narrowed to int.
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("+")) {
                result += tempOperands.get(i + 1);
            } else if (tempOperators.get(i).equals("-")) {
                result -= tempOperands.get(i + 1);
            }
        }
        
        // 四舍五入为整数
        return (int) Math.round(result);
    }
    
    // 高级复合表达式计算
    private int calculateAdvancedCompoundExpression(List<Integer> operands, List<String> operators) {
        // Same three passes as the junior calculation, except the first pass only folds squares,
        // since this operator set has no root.
        List<Integer> tempOperands = new ArrayList<>(operands);
        List<String> tempOperators = new ArrayList<>(operators);
        
        // 先计算平方
        for (int i = 0; i < tempOperators.size(); i++) {
            // Each square squares operand i and removes the hidden operand i + 1; for example, [4,
            // 9, 2] with [², *] becomes [16, 2] and then 32.
            if (tempOperators.get(i).equals("²")) {
                int result = tempOperands.get(i) * tempOperands.get(i);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1); // 平方后面没有显示下一个操作数
                tempOperators.remove(i);
                i--;
            }
        }
        
        // 然后计算乘法和除法
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("*")) {
                int result = tempOperands.get(i) * tempOperands.get(i + 1);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1);
                tempOperators.remove(i);
                i--;
            } else if (tempOperators.get(i).equals("/")) {
                // 确保除法结果是整数
                if (tempOperands.get(i + 1) != 0) {
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                } else {
                    // 如果除数为0，调整除数
                    tempOperands.set(i + 1, MIN_OPERAND_VALUE + random.nextInt(MAX_OPERAND_VALUE));
                    int result = tempOperands.get(i) / tempOperands.get(i + 1);
                    tempOperands.set(i, result);
                    tempOperands.remove(i + 1);
                    tempOperators.remove(i);
                    i--;
                }
            }
        }
        
        // 最后计算加法和减法
        int result = tempOperands.get(0);
        // Applies + and - left to right once only those operators remain.
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("+")) {
                result += tempOperands.get(i + 1);
            } else if (tempOperators.get(i).equals("-")) {
                result -= tempOperands.get(i + 1);
            }
        }
        
        return result;
    }
    
    // 复合表达式计算
    private int calculateCompoundExpression(List<Integer> operands, List<String> operators) {
        // 创建副本以避免修改原始列表
        List<Integer> tempOperands = new ArrayList<>(operands);
        // Its operators are only +, - and *, so one pass folds the products and a second pass
        // applies addition and subtraction.
        List<String> tempOperators = new ArrayList<>(operators);
        
        // 先计算乘法
        for (int i = 0; i < tempOperators.size(); i++) {
            // i-- rechecks the same index after a fold; "2 * 3 * 4" becomes [6, 4] and then [24],
            // with no operators left.
            if (tempOperators.get(i).equals("*")) {
                int result = tempOperands.get(i) * tempOperands.get(i + 1);
                tempOperands.set(i, result);
                tempOperands.remove(i + 1);
                tempOperators.remove(i);
                i--;
            }
        }
        
        // 再计算加法和减法
        int result = tempOperands.get(0);
        // For "3 + 4 * 5", the list is already [3, 20] with [+] here, giving 23.
        for (int i = 0; i < tempOperators.size(); i++) {
            if (tempOperators.get(i).equals("+")) {
                result += tempOperands.get(i + 1);
            } else if (tempOperators.get(i).equals("-")) {
                result -= tempOperands.get(i + 1);
            }
        }
        
        return result;
    }
    
    /**
     * Returns one character of the given string, chosen uniformly, as a one-character string;
     * "+-*" gives "+", "-" or "*", and an empty string makes nextInt throw
     * IllegalArgumentException.
     */
    private String getRandomOperation(String operators) {
        // 根据字符串长度随机选择一个索引
        int index = random.nextInt(operators.length());
        // 使用charAt()方法获取字符，然后转换为字符串
        return String.valueOf(operators.charAt(index));
    }
}
