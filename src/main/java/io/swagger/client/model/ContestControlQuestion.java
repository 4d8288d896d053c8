/*
 * Holds one control question for a contest, with its uid, question text and answer, mapped by Gson
 * from the JSON keys in @SerializedName. Values are set through chained fluent methods or plain
 * setters, and equals, hashCode and toString all cover the same three fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestControlQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("uid")
    private Integer uid = null;

    @SerializedName("question")
    private String question = null;

    @SerializedName("answer")
    private String answer = null;

    /**
     * Adds four spaces after each newline so a multi-line question or answer stays indented under
     * its label in toString; null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ContestControlQuestion answer(String answer) {
        this.answer = answer;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestControlQuestion contestControlQuestion = (ContestControlQuestion) o;
        // Two questions are equal only when uid, question text and answer all match; the same uid
        // with a different answer compares unequal.
        return NullSafeObjects.equals(this.uid, contestControlQuestion.uid) &&
                NullSafeObjects.equals(this.question, contestControlQuestion.question) &&
                NullSafeObjects.equals(this.answer, contestControlQuestion.answer);
    }

    /**
     * required = true is API documentation only; the class accepts a null answer.
     */
    @ApiModelProperty(required = true, value = "The answer")
    public String getAnswer() {
        return answer;
    }

    @ApiModelProperty(required = true, value = "The question")
    public String getQuestion() {
        return question;
    }

    @ApiModelProperty(required = true, value = "The id of the object")
    public Integer getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(uid, question, answer);
    }

    public ContestControlQuestion question(String question) {
        this.question = question;
        return this;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "class ContestControlQuestion {\n" + "    uid: " + toIndentedString(this.uid) + "\n" +
                "    question: " + toIndentedString(this.question) + "\n" + "    answer: " +
                toIndentedString(this.answer) + "\n" + "}";
    }

    public ContestControlQuestion uid(Integer uid) {
        this.uid = uid;
        return this;
    }
}
