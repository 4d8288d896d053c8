/*
 * Wraps a ContestTopLevel, building its control question once at construction and converting the
 * other fields on each call. Timestamps in seconds become Date objects. Absent flags get defaults:
 * started and team modification default to true, and finished and time period default to false.
 */
package app.contest;

import android.content.Context;

import io.swagger.client.model.ContestTopLevel;

import java.io.Serializable;
import java.util.Date;

public class TopLevelInfo implements Serializable {
    private final ContestTopLevel topLevel;
    private final ControlQuestionInfo controlQuestion;

    public TopLevelInfo(ContestTopLevel topLevel) {
        this.topLevel = topLevel;
        // topLevel must be non-null because it is dereferenced here.
        controlQuestion = topLevel.getControlQuestion() != null ? new ControlQuestionInfo(topLevel.getControlQuestion()) : null;
    }

    public ControlQuestionInfo getControlQuestion() {
        return controlQuestion;
    }

    public Date getEndDate() {
        // The value is truncated to int seconds and then multiplied as a long, so the product
        // cannot overflow int; for example, 90 becomes Date(90000).
        return topLevel.getEndTime() != null ? new Date(1000L * topLevel.getEndTime().intValue()) : null;
    }

    public String getLogo() {
        return topLevel.getLogo() != null ? topLevel.getLogo() : "";
    }


    public Float getMapLatitude() {
        return topLevel.getMapLatitude();
    }

    public Float getMapLongitude() {
        return topLevel.getMapLongitude();
    }

    public String getTitle(Context context) {
        return topLevel.getTitle();
    }

    /**
     * -1 stands for an absent rank, matching the other wrappers.
     */
    public int getRank() {
        return topLevel.getRank() != null ? topLevel.getRank() : -1;
    }

    public Date getStartDate() {
        return topLevel.getStartTime() != null ? new Date(1000L * topLevel.getStartTime().intValue()) : null;
    }

    public int getUid() {
        return topLevel.getUid();
    }

    public boolean isFinished() {
        return topLevel.isIsFinished() != null ? topLevel.isIsFinished() : false;
    }

    public boolean isStarted() {
        return topLevel.isIsStarted() != null ? topLevel.isIsStarted() : true;
    }

    public boolean isTeamModificationAllowed() {
        return topLevel.isIsTeamModificationAllowed() != null ? topLevel.isIsTeamModificationAllowed() : true;
    }

    public boolean isWithTimePeriod() {
        return topLevel.isWithTimePeriod() != null ? topLevel.isWithTimePeriod() : false;
    }
}
