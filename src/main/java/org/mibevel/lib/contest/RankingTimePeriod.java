/*
 * Holds the start and end dates of a ranked contest period, built only from top-level contest info
 * that declares a time period and supplies both dates. Every other source type, and any missing
 * piece, makes the constructor throw the checked RankingTimePeriodInitializationException, which
 * callers catch to mean no period.
 */
package org.mibevel.lib.contest;

import app.contest.CategoryInfo;
import app.contest.MemberInfo;
import app.contest.TeamWrapper;
import app.contest.TopLevelInfo;

import java.util.Date;

public class RankingTimePeriod {

	private final Date startDate;
	private final Date endDate;

	/**
	 * Checks run in order null, period flag, start, end, so the fields are assigned only after all
	 * pass and neither date is ever null.
	 */
	public RankingTimePeriod( TopLevelInfo topLevelInfo ) throws RankingTimePeriodInitializationException {
		if( topLevelInfo == null ) {
			throw new RankingTimePeriodInitializationException();
		}
		if( !topLevelInfo.isWithTimePeriod() ) {
			throw new RankingTimePeriodInitializationException();
		}
		if( topLevelInfo.getStartDate() == null ) {
			throw new RankingTimePeriodInitializationException();
		}
		if( topLevelInfo.getEndDate() == null ) {
			throw new RankingTimePeriodInitializationException();
		}
		startDate = topLevelInfo.getStartDate();
		endDate = topLevelInfo.getEndDate();
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public RankingTimePeriod( CategoryInfo categoryInfo ) throws RankingTimePeriodInitializationException {
		throw new RankingTimePeriodInitializationException();
	}

	public RankingTimePeriod( MemberInfo memberInfo ) throws RankingTimePeriodInitializationException {
		throw new RankingTimePeriodInitializationException();
	}

	public RankingTimePeriod( TeamWrapper teamInfo ) throws RankingTimePeriodInitializationException {
		throw new RankingTimePeriodInitializationException();
	}

	public static class RankingTimePeriodInitializationException extends Exception {

	}
}
