/*
 * Flattens uid, title and logo from either a TopLevelInfo or a CategoryInfo into plain fields, and
 * also keeps the control question when built from a TopLevelInfo. A null source leaves every field
 * at its default: 0 for uid and null for the rest.
 */
package app.contest;

import android.content.Context;

public class ContestSummary {
    private int uid;
    private String title;
    private String logo;
    private ControlQuestionInfo controlQuestion;

    public ContestSummary(TopLevelInfo contest, Context context) {
        if (contest != null) {
            this.uid = contest.getUid();
            this.title = contest.getTitle(context);
            this.logo = contest.getLogo();
            this.controlQuestion = contest.getControlQuestion();
        }
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public ControlQuestionInfo getControlQuestion() {
        return controlQuestion;
    }

    /**
     * This path never sets controlQuestion, so getControlQuestion returns null for category-based
     * summaries.
     */
    public ContestSummary(CategoryInfo categoryInfo, Context context) {
        if (categoryInfo != null) {
            this.uid = categoryInfo.getUid();
            this.title = categoryInfo.getTitle(context);
            this.logo = categoryInfo.getLogo();
        }
    }
}
