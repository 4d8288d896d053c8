/*
 * Wraps one contest item, a member, team, top-level contest or category, in a single type that
 * lists can sort, identify and query for status. Each constructor sets kind and fills only the
 * matching info field, leaving the others null, and the switches read just the field for the
 * current kind. Order comes from the wrapped rank, identity from the uid, and status from
 * top-level info held directly or reached through a member or team.
 */
package org.mibevel.lib.contest;

import android.content.Context;

import app.contest.CategoryInfo;
import app.contest.ContestState;
import app.contest.MemberInfo;
import app.contest.TeamWrapper;
import app.contest.TopLevelInfo;

import io.swagger.client.model.ContestCategory;
import io.swagger.client.model.ContestMember;
import io.swagger.client.model.ContestTeam;
import io.swagger.client.model.ContestTopLevel;

public class ContestEntry implements Comparable {

	private final EntryKind kind;
	private MemberInfo memberInfo = null;
	private TeamWrapper teamInfo = null;
	private TopLevelInfo topLevelInfo = null;
	private CategoryInfo categoryInfo = null;
	private final Context context;

	private enum EntryKind {
		MEMBER,
		TEAM,
		TOP_LEVEL,
		CATEGORY
	}

	public ContestEntry( Context context,
						 ContestMember member ) {
		this.context = context;
		kind = EntryKind.MEMBER;
		memberInfo = new MemberInfo( member );
	}

	/**
	 * Ascending by rank, so rank 1 precedes rank 3; an entry with no info for its kind reports -1
	 * and sorts before any higher rank, and equal ranks compare as 0.
	 */
	public int compareWith( ContestEntry other ) {
		if( getSortOrder() > other.getSortOrder() ) {
			return 1;
		}
		if( getSortOrder() < other.getSortOrder() ) {
			return -1;
		}
		return 0;
	}

	/**
	 * Returns null for every kind but top-level; it does not follow a member's or team's nested
	 * top-level.
	 */
	public TopLevelInfo getTopLevel() {
		return topLevelInfo;
	}

	public Integer getId() {
		switch( kind ) {
			case TOP_LEVEL:
				if( topLevelInfo != null ) {
					return topLevelInfo.getUid();
				}
				break;
			case MEMBER:
				if( memberInfo != null ) {
					return memberInfo.getUid();
				}
				break;
			case TEAM:
				if( teamInfo != null ) {
					return teamInfo.getUid();
				}
				break;
			case CATEGORY:
				if( categoryInfo != null ) {
					return categoryInfo.getUid();
				}
				break;

		}
		// -1 flags a null info field for the kind; with these constructors that only happens when
		// a null TopLevelInfo was passed in.
		return -1;
	}

	@Override
	public int compareTo( Object o ) {
		// Raw Comparable, so an argument that is not a ContestEntry throws ClassCastException on
		// the cast.
		return compareWith( ( ContestEntry ) o );
	}

	public int getSortOrder() {
		switch( kind ) {
			case TOP_LEVEL:
				if( topLevelInfo != null ) {
					return topLevelInfo.getRank();
				}
				break;
			case MEMBER:
				if( memberInfo != null ) {
					return memberInfo.getRank();
				}
				break;
			case TEAM:
				if( teamInfo != null ) {
					return teamInfo.getRank();
				}
				break;
			case CATEGORY:
				if( categoryInfo != null ) {
					return categoryInfo.getRank();
				}
				break;

		}
		return -1;
	}

	/**
	 * Only a top-level entry can produce a period: the member, team and category constructors of
	 * RankingTimePeriod always throw, and each throw is turned into null here.
	 */
	public RankingTimePeriod createTimePeriod() {
		try {
			switch( kind ) {
				case TOP_LEVEL:
					return new RankingTimePeriod( topLevelInfo );
				case MEMBER:
					return new RankingTimePeriod( memberInfo );
				case TEAM:
					return new RankingTimePeriod( teamInfo );
				case CATEGORY:
					return new RankingTimePeriod( categoryInfo );
			}
		} catch( RankingTimePeriod.RankingTimePeriodInitializationException e ) {
			return null;
		}
		return null;
	}

	/**
	 * Finished is checked before started, so a contest flagged as both counts as finished; missing
	 * top-level info counts as active, and a category falls through to not started.
	 */
	public ContestState getStatus() {
		switch( kind ) {
			case TOP_LEVEL:
				if( topLevelInfo != null ) {
					if( topLevelInfo.isFinished() ) {
						return ContestState.NOT_ACTIVE_ALREADY_FINISHED;
					} else if( topLevelInfo.isStarted() ) {
						return ContestState.ACTIVE;
					} else {
						return ContestState.NOT_ACTIVE_NOT_STARTED;
					}
				} else {
					return ContestState.ACTIVE;
				}

			case MEMBER:
				if( memberInfo != null && memberInfo.getTopLevel() != null ) {
					TopLevelInfo topLevelInfo = memberInfo.getTopLevel();
					if( topLevelInfo.isFinished() ) {
						return ContestState.NOT_ACTIVE_ALREADY_FINISHED;
					} else if( topLevelInfo.isStarted() ) {
						return ContestState.ACTIVE;
					} else {
						return ContestState.NOT_ACTIVE_NOT_STARTED;
					}
				} else {
					return ContestState.ACTIVE;
				}
			case TEAM:
				if( teamInfo != null && teamInfo.getTopLevel() != null ) {
					TopLevelInfo topLevelInfo = teamInfo.getTopLevel();
					if( topLevelInfo.isFinished() ) {
						return ContestState.NOT_ACTIVE_ALREADY_FINISHED;
					} else if( topLevelInfo.isStarted() ) {
						return ContestState.ACTIVE;
					} else {
						return ContestState.NOT_ACTIVE_NOT_STARTED;
					}
				} else {
					return ContestState.ACTIVE;
				}
		}
		return ContestState.NOT_ACTIVE_NOT_STARTED;
	}

	public ContestEntry( Context context,
						 ContestTeam team ) {

		this.context = context;
		kind = EntryKind.TEAM;
		teamInfo = new TeamWrapper( team );


	}

	public ContestEntry( Context context,
						 ContestTopLevel topLevel ) {

		this.context = context;
		kind = EntryKind.TOP_LEVEL;
		topLevelInfo = new TopLevelInfo( topLevel );


	}

	public ContestEntry( Context context,
						 TopLevelInfo topLevel ) {

		this.context = context;
		kind = EntryKind.TOP_LEVEL;
		topLevelInfo = topLevel;


	}

	public ContestEntry( Context context,
						 ContestCategory category ) {

		this.context = context;
		kind = EntryKind.CATEGORY;
		categoryInfo = new CategoryInfo( category );

	}
}
