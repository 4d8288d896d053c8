/*
 * Serializable wrapper around a ContestControlQuestion that exposes the question and answer text,
 * giving "" whenever either is absent.
 */
package app.contest;

import io.swagger.client.model.ContestControlQuestion;

import java.io.Serializable;

public class ControlQuestionInfo implements Serializable {
    private final ContestControlQuestion question;

    public ControlQuestionInfo(ContestControlQuestion question) {
        this.question = question;
    }

    public String getAnswer() {
        return question.getAnswer() != null ? question.getAnswer() : "";
    }

    public String getQuestion() {
        return question.getQuestion() != null ? question.getQuestion() : "";
    }
}
