/*
 * Holds one question text and its answer text; the constructor sets both, and no setter changes
 * them later.
 */
package model;

public class Question {
    private String questionText;
    private String answerText;

    public Question(String questionText, String answerText) {
        this.questionText = questionText;
        this.answerText = answerText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAnswerText() {
        return answerText;
    }
}
