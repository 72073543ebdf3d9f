package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程启动命令：要启动的流程定义、业务主键与业务数据、标题、流程变量、传递变量、
 * 按节点指定的执行人，以及发起人（默认取 ContextUtil 的当前用户）。
 * </pre>
 */
public class IbpsProcInstCmd implements ProcInstCmd, ActionCmd {

	private String defId;
	private String flowKey;
	private String instId;
	private String subject;
	private String businessKey;
	private String busData;
	private String dataMode;
	private String curUser = ContextUtil.getCurrentUserId();
	private String curUserName;
	private Map<String, Object> variables = new HashMap<String, Object>();
	private Map<String, Object> transitVars = new HashMap<String, Object>();
	/** 节点ID -> 该节点指定的执行人 */
	private Map<String, List<BpmIdentity>> bpmIdentities = new LinkedHashMap<String, List<BpmIdentity>>();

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
	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	@Override
	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
		this.curUserName = null;
	}

	/**
	 * 发起人姓名：设置过的优先，否则取组织服务中发起人的全名（查不到时为发起人ID）。
	 */
	@Override
	public String getCurUserName() {
		if (curUserName == null && StringUtil.isNotEmpty(curUser)) {
			APIResult<PartyUserPo> result = AppUtil.getBean(IPartyUserService.class).get(curUser);
			PartyUserPo user = result != null && result.isSuccess() ? result.getData() : null;
			curUserName = user != null && StringUtil.isNotEmpty(user.getFullname()) ? user.getFullname() : curUser;
		}
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	/** 启动时写入流程的变量，也参与标题规则（可修改的Map）。 */
	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables == null ? new HashMap<String, Object>() : variables;
	}

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	@Override
	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	@Override
	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	/** 为节点追加指定的执行人。 */
	public void addBpmIdentity(String nodeId, List<BpmIdentity> identityList) {
		if (identityList != null) {
			bpmIdentities.computeIfAbsent(nodeId, k -> new ArrayList<BpmIdentity>()).addAll(identityList);
		}
	}

	/** 按节点指定的执行人：节点ID -> 执行人。 */
	public Map<String, List<BpmIdentity>> getBpmIdentities() {
		return bpmIdentities;
	}
}
