/*
 * Adds the start-specific fields to the shared action command and resolves the starter's display
 * name lazily. setCurUser clears the cached name, so the next getCurUserName looks it up for the
 * new user.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;


/**
 * <pre>
 * 描述：流程启动命令：要启动的流程定义、标题、发起人及其姓名（其余见 AbstractActionCmd）。
 * </pre>
 */
public class IbpsProcInstCmd extends AbstractActionCmd implements ProcInstCmd {

	private String defId;
	private String flowKey;
	private String instId;
	private String subject;
	private String curUserName;

	/** 流程定义ID（bpm_define 的ID）。 */
	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	/** 流程定义key，未给定义ID时按key启动主版本。 */
	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	/** 流程实例ID（bpm_inst 的ID），草稿再次启动时给出。 */
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	@Override
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public void setCurUser(String curUser) {
		this.curUser = curUser;
		// Without this reset the previous starter's name would keep being returned.
		this.curUserName = null;
	}

	/**
	 * 发起人姓名：设置过的优先，否则取组织服务中发起人的全名（查不到时为发起人ID）。
	 */
	@Override
	public String getCurUserName() {
		// The lookup runs at most once per user: the result, or the user ID when the service fails
		// or has no full name, is cached in curUserName. An empty curUser skips the lookup and
		// returns null unless a name was set.
		if (curUserName == null && StringUtil.isNotEmpty(curUser)) {
			APIResult<PartyUserPo> result = AppUtil.getBean(IPartyUserService.class).get(curUser);
			PartyUserPo user = result != null && result.isSuccess() ? result.getData() : null;
			curUserName = user != null && StringUtil.isNotEmpty(user.getFullname()) ? user.getFullname() : curUser;
		}
		return curUserName;
	}

	/**
	 * A name set here wins until setCurUser is called again.
	 */
	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}
}
