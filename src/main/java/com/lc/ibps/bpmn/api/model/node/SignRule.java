/*
 * Mutable vote rule for a countersign: who decides, how votes are counted, what follows the
 * decision, and the threshold.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.VoteType;

/**
 * <pre>
 * 描述：会签投票规则：决策类型、计数类型、后续处理模式与票数（计数类型为百分比时是百分数）。
 * </pre>
 */
public class SignRule {

	private DecideType decideType;
	private VoteType voteType;
	private FollowMode followMode;
	/**
	 * An int, so the no-arg constructor leaves it at 0. With a percentage vote type, 60 means 60
	 * percent; otherwise it is a count of votes.
	 */
	private int voteAmount;

	public SignRule() {
	}

	/**
	 * Stores the values as given; no range check is made on voteAmount.
	 */
	public SignRule(DecideType decideType, VoteType voteType, FollowMode followMode, int voteAmount) {
		this.decideType = decideType;
		this.voteType = voteType;
		this.followMode = followMode;
		this.voteAmount = voteAmount;
	}

	public DecideType getDecideType() {
		return decideType;
	}

	public void setDecideType(DecideType decideType) {
		this.decideType = decideType;
	}

	public VoteType getVoteType() {
		return voteType;
	}

	public void setVoteType(VoteType voteType) {
		this.voteType = voteType;
	}

	public FollowMode getFollowMode() {
		return followMode;
	}

	public void setFollowMode(FollowMode followMode) {
		this.followMode = followMode;
	}

	public int getVoteAmount() {
		return voteAmount;
	}

	public void setVoteAmount(int voteAmount) {
		this.voteAmount = voteAmount;
	}
}
