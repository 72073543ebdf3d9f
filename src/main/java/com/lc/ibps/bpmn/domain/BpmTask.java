/*
 * BpmTask is a prototype-scoped domain object around one BpmTaskPo that creates approval tasks,
 * registers candidates and sends task notifications, adds signers to countersign nodes, locks,
 * unlocks and reassigns tasks, updates suspend state, and deletes task rows with their related
 * records. Task creation runs convert, persist, assign candidates, apply agent transfers, then
 * push an execution record. Adding signers reads and rewrites engine variables (nrOfInstances,
 * nrOfActiveInstances, loopCounter, signUsers_<nodeId>) and writes one sign record per new user in
 * the existing vote batch. Lock, unlock and the add-sign and suspend paths build operation-log
 * records that ThreadUtil.execute runs on another thread. The bpmTaskSignDomain field is
 * reassigned during add-sign loops, and the last instance is then used to set the privilege.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.VoteResult;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.NoExecutorEvent;
import com.lc.ibps.bpmn.api.event.NoExecutorModel;
import com.lc.ibps.bpmn.api.event.NotifyTaskModel;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.service.ActTaskService;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.bpmn.utils.NotifyUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTask extends AbstractDomain<String, BpmTaskPo> {

	/**
	 * Binds bpmTaskDao as the DAO that the inherited AbstractDomain methods, such as create(),
	 * write through.
	 */
	protected void init() {
		this.setDao(bpmTaskDao);
	}

	/**
	 * Fetched from AppUtil when the object is constructed, not injected; addSignTask uses it to
	 * resolve the node definition from the process definition id and the engine task definition
	 * key.
	 */
	private IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);//流程定义
	@Resource
	private BpmTaskDao bpmTaskDao;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private NatTaskService natTaskService;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private ActTaskQueryDao actTaskQueryDao;
	@Resource
	private ActTaskService actTaskService;
	@Resource
	private NatProInstService natProInstService;
	/**
	 * Injected, but addSignTask overwrites it with a fresh domain for each sign record it creates;
	 * the final setPrivilege call runs on whichever instance the last loop iteration left here.
	 */
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	@Resource
	private BpmIdentityExtractService bpmIdentExtractService;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;
	@Resource
	private BpmApproveDao bpmApproveDao;
	@Resource
	private BpmTaskChange bpmTaskChangeDomain;
	@Resource
	private BpmExec bpmExecDomain;
	@Autowired
	private IPartyUserService partyUserService;

	/**
	 * Null or empty input returns at once; otherwise each task's id is passed to the single-id
	 * overload.
	 */
	public void delByRelateTaskId(List<BpmTaskPo> tasks) {
		if (BeanUtils.isEmpty(tasks)) {
			return;
		}

		for (BpmTaskPo task : tasks) {
			this.delByRelateTaskId(task.getId());
		}
	}

	public void delByRelateTaskId(String relateTaskId) {
		// Assignment rows are removed before the task row itself, both keyed by the same task id.
		bpmTaskAssignDomain.delByTask(relateTaskId);
		bpmTaskDao.delByTask(relateTaskId);
	}

	/**
	 * 新建并且把执行人分配到当前任务上
	 *
	 * @param delegateTask
	 * @param identityList
	 * @param curUserId
	 * @param agentIdentityMap
	 */
	public void createAndAssignUser(BpmDelegateTask delegateTask, List<BpmIdentity> identityList, String curUserId, Map<String, List<BpmIdentity>> agentIdentityMap) {
		// The engine delegate task is converted into a BpmTaskPo and persisted through create()
		// before candidates, agent transfers and the execution record are attached, so all of them
		// refer to a stored task.
		IBpmTask task = BpmUtil.convertTask(delegateTask);
		setData((BpmTaskPo) task);
		create();
		this.assignUser(delegateTask, (BpmTaskPo) task, identityList, curUserId);
		// 转办
		bpmTaskChangeDomain.assign((BpmTaskPo) task, agentIdentityMap);
		bpmExecDomain.push(delegateTask, (BpmTaskPo) task);
	}

	/**
	 * 分配执行人
	 *
	 * @param delegateTask
	 * @param identityList
	 * @param curUserId
	 */
	public void assignUser(BpmDelegateTask delegateTask, List<BpmIdentity> identityList, String curUserId) {
		// Resolves the stored task by the engine task id; a missing row aborts with a
		// BaseException naming the task id and name.
		BpmTaskPo bpmTask = bpmTaskQueryDao.getByRelateTask(delegateTask.getId());

		if (BeanUtils.isEmpty(bpmTask)) {
			throw new BaseException("任务【ID:" + delegateTask.getId() + "|Name:" + delegateTask.getName() + "】不存在！");
		}

		this.assignUser(delegateTask, bpmTask, identityList, curUserId);

	}

	/**
	 * 分配执行人
	 *
	 * @param delegateTask
	 * @param bpmTask
	 * @param identityList
	 * @param curUserId
	 */
	private void assignUser(BpmDelegateTask delegateTask, BpmTaskPo bpmTask, List<BpmIdentity> identityList, String curUserId) {
		// The empty flag is set in both cases; with no identities the task is still registered in
		// the context, but no candidates, skip check or notification follow.
		bpmTask.setIdentityEmpty(BeanUtils.isEmpty(identityList));

		if (BeanUtils.isEmpty(identityList)) {
			BpmnContextUtil.addTask(bpmTask);
			return;
		}

		Map<String, Object> vars = delegateTask.getVariables();
		// Defaults APPROVE, "start" and an empty opinion apply whenever the context command for
		// this instance is not an IbpsTaskFinishCmd; a finish command supplies its own action
		// type, name and approval opinion for the notification.
		ActionCmd cmd = BpmnContextUtil.getActionCmd(bpmTask.getProcInstId());

		ActionType actionType = ActionType.APPROVE;// 动作
		String actionName = "start"; // 消息关键字
		String opinion = "";
		if (cmd instanceof IbpsTaskFinishCmd) {
			IbpsTaskFinishCmd finishCmd = (IbpsTaskFinishCmd) cmd;
			actionType = finishCmd.getActionType();
			actionName = finishCmd.getActionName();
			opinion = finishCmd.getApprovalOpinion();
		}

		// user
		List<Map<String, String>> userList = bpmIdentExtractService.extractUser(identityList);
		bpmTask.setIdentityList(identityList);
		// 添加候选人
		bpmTaskAssignDomain.addCandidate(bpmTask, identityList);
		BpmnContextUtil.addTask(bpmTask);

		// 没有执行人时发布无执行人事件
		this.publishIdentityListWhenEmpty(bpmTask, identityList, userList);
		// The skip result is computed against curUserId first, because the notification below is
		// sent only when the action is not REVOKE and the task is not being skipped.
		BpmUtil.setTaskSkip(bpmTask, curUserId);
		if (!ActionType.REVOKE.equals(actionType) && !bpmTask.getSkipResult().isSkipTask()) {
			NotifyTaskModel notifyTaskModel = NotifyTaskModel.getNotifyModel(bpmTask.getTaskId(), bpmTask.getBpmnInstId(), bpmTask.getProcInstId(), bpmTask.getSubject(),
					bpmTask.getNodeId(), bpmTask.getName(), bpmTask.getBpmnDefId(), vars, userList, actionType, actionName, opinion);
			NotifyUtil.publishNotifyEvent(notifyTaskModel);
		}
	}

	/**
	 * 没有执行人时发布无执行人事件
	 *
	 * @param bpmTask
	 * @param list
	 * @param users
	 */
	private void publishIdentityListWhenEmpty(IBpmTask bpmTask, List<BpmIdentity> list, List<Map<String, String>> users) {
		// Any extracted user means the task has someone to run it; otherwise the event carries the
		// original identity list so listeners can see which identities produced no user.
		if (BeanUtils.isNotEmpty(users)) {
			return;
		}
		NoExecutorModel noExcutor = NoExecutorModel.getNoExecutorModel(bpmTask.getTaskId(), bpmTask.getBpmnInstId(), bpmTask.getSubject(), bpmTask.getNodeId(), bpmTask.getName(),
				bpmTask.getBpmnDefId());
		noExcutor.setIdentifyList(list);
		NoExecutorEvent ev = new NoExecutorEvent(noExcutor);
		AppUtil.publishEvent(ev);
	}

	/**
	 * 会签补签
	 *
	 * @param taskId
	 * @param aryUsers
	 * @param messageTypes
	 * @param addReason
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ResultMessage addSignTask(String curUser, String taskId, String[] aryUsers, String[] messageTypes, String addReason) {
		// A null or empty user array fails before any lookup.
		if (aryUsers == null || aryUsers.length == 0) {
			return ResultMessage.getFail("没有指定执行人!");
		}
		// 任务信息
		IBpmTask bpmTask = bpmTaskQueryDao.get(taskId);
		String bpmnTaskId = bpmTask.getTaskId();

		ActTaskPo actTask = actTaskQueryDao.get(bpmnTaskId);// Act信息
		// The node is resolved from the engine task's definition key; only a SignNodeDefine allows
		// adding signers.
		IBpmNodeDefine nodeDef = bpmDefineReader.getNode(bpmTask.getProcDefId(), actTask.getTaskDefKey());// 节点

		if (!(nodeDef instanceof SignNodeDefine)) {
			return ResultMessage.getFail("当前节点不是会签节点!");
		}

		SignNodeDefine signNodeDef = (SignNodeDefine) nodeDef;// 会签信息

		String actInstId = actTask.getProcInstId();// 流程实例ID
		String executionId = actTask.getExecutionId();// 执行Id
		String nodeId = nodeDef.getNodeId();// 节点Id
		String instId = bpmTask.getProcInstId();// 实例Id（非Act实例）

		// 取已会签的用户
		BpmTaskSignPo taskSignPo = bpmTaskSignQueryDao.getByTaskId(taskId, curUser);
		if (BeanUtils.isEmpty(taskSignPo)) {
			return ResultMessage.getFail("没有会签数据!");
		}
		// Loads all votes for this instance, node and batch; these are the users already in the
		// countersign.
		List<BpmTaskSignPo> signDataList = bpmTaskSignQueryDao.getVoteByInstNode(instId, nodeId, taskSignPo.getBatch());

		if (BeanUtils.isEmpty(signDataList)) {
			return ResultMessage.getFail("没有会签数据!");
		}

		// Drops ids already present; example: existing signers u1,u2 and request u2,u3 leave only
		// u3, and if every id exists the call fails.
		List<BpmIdentity> users = getCanAddUsers(signDataList, aryUsers);
		if (BeanUtils.isEmpty(users)) {
			return ResultMessage.getFail("指定的人员已存在!");
		}

		int userAmount = users.size();
		// 获取实例个数，并且累加
		Integer nrOfInstances = (Integer) natProInstService.getVariable(executionId, "nrOfInstances");
		if (nrOfInstances != null) {
			natProInstService.setVariable(executionId, "nrOfInstances", nrOfInstances + userAmount);
		}

		if (signNodeDef.isParallel()) {

			// Built from the pre-increment count; with 3 instances loopCounter is 2, so the new
			// executions get indexes 3 and 4, after the existing 0 to 2.
			Integer loopCounter = nrOfInstances - 1;// 循环节点先执行，子节点减1

			// 获取活动实例个数，并且累加
			Integer nrOfActiveInstances = (Integer) natProInstService.getVariable(executionId, "nrOfActiveInstances");
			// Raises the active count by the same amount so the engine waits for the extra tasks;
			// example: 2 active plus 2 gives 4.
			natProInstService.setVariable(executionId, "nrOfActiveInstances", nrOfActiveInstances + userAmount);

			// 创建任务，并且分配到执行人上
			for (int i = 0; i < userAmount; i++) {
				BpmIdentity bpmIdentity = users.get(i);
				// Each user gets a new engine task created from this task, and its execution
				// receives a local loopCounter and assignee.
				ActTaskPo newActTask = actTaskService.createTask(taskId, bpmIdentity.getId());
				String newExecutionId = newActTask.getExecutionId();

				// 补签的counter要大于等于总counter才有效
				Integer index = loopCounter + i + 1;

				// 设置变量
				natProInstService.setVariableLocal(newExecutionId, "loopCounter", index);
				// 设置流程变量。
				natProInstService.setVariableLocal(newExecutionId, "assignee", bpmIdentity);

				// Each new sign record starts with VoteResult.NO and keeps the existing batch, so
				// the getVoteByInstNode lookup above counts it alongside the earlier votes.
				BpmTaskSignPo signData = new BpmTaskSignPo();
				signData.setId(UniqueIdUtil.getId());
				signData.setDefId(newActTask.getProcDefId());
				signData.setInstId(instId);
				signData.setActInstId(actInstId);
				signData.setNodeId(nodeId);
				signData.setTaskId(newActTask.getId());
				signData.setQualifiedId(bpmIdentity.getId());
				signData.setCreateTime(new Date());
				signData.setVoteResult(VoteResult.NO.getKey());

				signData.setIndex(index.shortValue());
				signData.setBatch(taskSignPo.getBatch());// 添加批次相同

				bpmTaskSignDomain = bpmTaskSignRepository.newInstance(signData);
				bpmTaskSignDomain.create();

				// Notifications are only sent in the parallel branch: one per message type for
				// each added user, using the task loaded by the new engine task id.
				if (BeanUtils.isNotEmpty(messageTypes)) {
					BpmTaskPo task = bpmTaskQueryDao.get(newActTask.getId());
					for (String notifyType : messageTypes) {
						NotifyUtil.notify(task, addReason, bpmIdentity.getId(), notifyType, TemplateType.BPM_ADD_SIGN_TASK.getKey(), curUser);
					}
				}
			}
		} else {
			// 变量名.
			String varName = "signUsers_" + nodeId;
			List<BpmIdentity> addList = new ArrayList<BpmIdentity>();
			// 创建任务，并且分配到执行人上
			for (int i = 0; i < userAmount; i++) {
				// Uses the pre-increment nrOfInstances, so with 3 instances two added users get
				// indexes 3 and 4.
				Integer index = nrOfInstances + i;

				BpmIdentity bpmIdentity = users.get(i);

				BpmTaskSignPo signData = new BpmTaskSignPo();
				signData.setId(UniqueIdUtil.getId());
				signData.setDefId(actTask.getProcDefId());
				signData.setInstId(instId);
				signData.setActInstId(actInstId);
				signData.setNodeId(nodeId);
				signData.setTaskId("");
				signData.setQualifiedId(bpmIdentity.getId());
				signData.setCreateTime(new Date());
				signData.setVoteResult(VoteResult.NO.getKey());

				signData.setIndex(index.shortValue());
				signData.setBatch(taskSignPo.getBatch());// 添加批次相同
				bpmTaskSignDomain = bpmTaskSignRepository.newInstance(signData);
				bpmTaskSignDomain.create();

				addList.add(bpmIdentity);
			}

			// The stored list is extended with the new users and written back with setVariable, so
			// the engine keeps the longer list.
			List<BpmIdentity> list = (List<BpmIdentity>) natProInstService.getVariable(executionId, varName);
			list.addAll(addList);
			natProInstService.setVariable(executionId, varName, list);
		}

		ResultMessage rtnMessage = ResultMessage.getSuccess("补签成功!");
		rtnMessage.addVariable("actTask", actTask);
		rtnMessage.addVariable("users", users);

		// Called on the domain instance left by the last loop iteration, with the original task id
		// and ALLOW_ADD_SIGN.
		bpmTaskSignDomain.setPrivilege(taskId, PrivilegeMode.ALLOW_ADD_SIGN.getKey());
		saveLog(bpmTask, BpmOperTypeEnum.ADD_SIGN, addReason, curUser, users);
		return rtnMessage;
	}

	/**
	 * 会签补签
	 *
	 * @param taskId
	 * @param aryUsers
	 * @param messageTypes
	 * @param addReason
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ResultMessage addSignTask(String curUser, Boolean isSuper, String taskId, String[] aryUsers, String[] messageTypes, String addReason) {
		if (aryUsers == null || aryUsers.length == 0) {
			return ResultMessage.getFail("没有指定执行人!");
		}
		// 任务信息
		IBpmTask bpmTask = bpmTaskQueryDao.get(taskId);
		String bpmnTaskId = bpmTask.getTaskId();

		ActTaskPo actTask = actTaskQueryDao.get(bpmnTaskId);// Act信息
		IBpmNodeDefine nodeDef = bpmDefineReader.getNode(bpmTask.getProcDefId(), actTask.getTaskDefKey());// 节点

		if (!(nodeDef instanceof SignNodeDefine)) {
			return ResultMessage.getFail("当前节点不是会签节点!");
		}

		SignNodeDefine signNodeDef = (SignNodeDefine) nodeDef;// 会签信息

		String actInstId = actTask.getProcInstId();// 流程实例ID
		String executionId = actTask.getExecutionId();// 执行Id
		String nodeId = nodeDef.getNodeId();// 节点Id
		String instId = bpmTask.getProcInstId();// 实例Id（非Act实例）

		// 取已会签的用户
		BpmTaskSignPo taskSignPo = bpmTaskSignQueryDao.getByTaskId(taskId, curUser);
		// For a super user with no personal sign record, the task's first sign record supplies the
		// batch; an empty result still fails below.
		if (isSuper && BeanUtils.isEmpty(taskSignPo)) {
			List<BpmTaskSignPo> list = bpmTaskSignRepository.findByTaskId(taskId);
			if (list.size() > 0) {
				taskSignPo = list.get(0);
			}
		}

		if (BeanUtils.isEmpty(taskSignPo)) {
			return ResultMessage.getFail("没有会签数据!");
		}
		List<BpmTaskSignPo> signDataList = bpmTaskSignQueryDao.getVoteByInstNode(instId, nodeId, taskSignPo.getBatch());

		if (BeanUtils.isEmpty(signDataList)) {
			return ResultMessage.getFail("没有会签数据!");
		}

		List<BpmIdentity> users = getCanAddUsers(signDataList, aryUsers);
		if (BeanUtils.isEmpty(users)) {
			return ResultMessage.getFail("指定的人员已存在!");
		}

		int userAmount = users.size();
		// 获取实例个数，并且累加
		Integer nrOfInstances = (Integer) natProInstService.getVariable(executionId, "nrOfInstances");
		if (nrOfInstances != null) {
			natProInstService.setVariable(executionId, "nrOfInstances", nrOfInstances + userAmount);
		}

		if (signNodeDef.isParallel()) {

			Integer loopCounter = nrOfInstances - 1;// 循环节点先执行，子节点减1

			// 获取活动实例个数，并且累加
			Integer nrOfActiveInstances = (Integer) natProInstService.getVariable(executionId, "nrOfActiveInstances");
			natProInstService.setVariable(executionId, "nrOfActiveInstances", nrOfActiveInstances + userAmount);

			// 创建任务，并且分配到执行人上
			for (int i = 0; i < userAmount; i++) {
				BpmIdentity bpmIdentity = users.get(i);
				ActTaskPo newActTask = actTaskService.createTask(taskId, bpmIdentity.getId());
				String newExecutionId = newActTask.getExecutionId();

				// 补签的counter要大于等于总counter才有效
				Integer index = loopCounter + i + 1;

				// 设置变量
				natProInstService.setVariableLocal(newExecutionId, "loopCounter", index);
				// 设置流程变量。
				natProInstService.setVariableLocal(newExecutionId, "assignee", bpmIdentity);

				BpmTaskSignPo signData = new BpmTaskSignPo();
				signData.setId(UniqueIdUtil.getId());
				signData.setDefId(newActTask.getProcDefId());
				signData.setInstId(instId);
				signData.setActInstId(actInstId);
				signData.setNodeId(nodeId);
				signData.setTaskId(newActTask.getId());
				signData.setQualifiedId(bpmIdentity.getId());
				signData.setCreateTime(new Date());
				signData.setVoteResult(VoteResult.NO.getKey());

				signData.setIndex(index.shortValue());
				signData.setBatch(taskSignPo.getBatch());// 添加批次相同

				bpmTaskSignDomain = bpmTaskSignRepository.newInstance(signData);
				bpmTaskSignDomain.create();

				if (BeanUtils.isNotEmpty(messageTypes)) {
					BpmTaskPo task = bpmTaskQueryDao.get(newActTask.getId());
					for (String notifyType : messageTypes) {
						NotifyUtil.notify(task, addReason, bpmIdentity.getId(), notifyType, TemplateType.BPM_ADD_SIGN_TASK.getKey(), curUser);
					}
				}
			}
		} else {
			// 变量名.
			String varName = "signUsers_" + nodeId;
			List<BpmIdentity> addList = new ArrayList<BpmIdentity>();
			// 创建任务，并且分配到执行人上
			for (int i = 0; i < userAmount; i++) {
				Integer index = nrOfInstances + i;

				BpmIdentity bpmIdentity = users.get(i);

				BpmTaskSignPo signData = new BpmTaskSignPo();
				signData.setId(UniqueIdUtil.getId());
				signData.setDefId(actTask.getProcDefId());
				signData.setInstId(instId);
				signData.setActInstId(actInstId);
				signData.setNodeId(nodeId);
				signData.setTaskId("");
				signData.setQualifiedId(bpmIdentity.getId());
				signData.setCreateTime(new Date());
				signData.setVoteResult(VoteResult.NO.getKey());

				signData.setIndex(index.shortValue());
				signData.setBatch(taskSignPo.getBatch());// 添加批次相同
				bpmTaskSignDomain = bpmTaskSignRepository.newInstance(signData);
				bpmTaskSignDomain.create();

				addList.add(bpmIdentity);
			}

			List<BpmIdentity> list = (List<BpmIdentity>) natProInstService.getVariable(executionId, varName);
			list.addAll(addList);
			natProInstService.setVariable(executionId, varName, list);
		}

		ResultMessage rtnMessage = ResultMessage.getSuccess("补签成功!");
		rtnMessage.addVariable("actTask", actTask);
		rtnMessage.addVariable("users", users);

		// Unlike the other overload, the super flag and current user are passed along with the
		// privilege key.
		bpmTaskSignDomain.setPrivilege(taskId, PrivilegeMode.ALLOW_ADD_SIGN.getKey(), isSuper, curUser);
		saveLog(bpmTask, BpmOperTypeEnum.ADD_SIGN, addReason, curUser, users);
		return rtnMessage;
	}

	/**
	 * 保存日志
	 *
	 * @param bpmTask
	 * @param operType
	 * @param addReason
	 * @param curUser
	 * @param users
	 */
	private void saveLog(IBpmTask bpmTask, BpmOperTypeEnum operType, String addReason, String curUser, List<BpmIdentity> users) {
		// Builds the log text as the reason followed by the full names of the added users, each
		// followed by "、".
		StringBuilder builder = new StringBuilder();
		builder.append("补签原因：").append(addReason).append("；");
		builder.append("人员名单：");

		for (BpmIdentity bpmIdentity : users) {
			APIResult<PartyUserPo> userResult = partyUserService.get(bpmIdentity.getId());
			if (userResult.isSuccess()) {
				PartyUserPo user = userResult.getData();
				if (BeanUtils.isNotEmpty(user)) {
					builder.append(user.getFullname()).append("、");

				}
			} else {
				// A failed user lookup throws and aborts the whole add-sign call; a successful
				// lookup with no user data just skips that name.
				throw new BaseException(userResult.getCause());
			}
		}

		if (builder.length() > 0) {
			// Removes the last character: the trailing "、" after the final name, or the "：" after
			// the list label when no name was appended; example: "…A、B、" becomes "…A、B".
			builder.setLength(builder.length() - 1);
		}

		BpmOperLogPo po = BpmOperLogBuilder.build(bpmTask, operType, curUser);
		BpmOperLogThread thread = new BpmOperLogThread(po);
		// The content is set before ThreadUtil.execute submits the log thread.
		po.setContent(builder.toString());
		ThreadUtil.execute(3, thread);
	}

	/**
	 * 获取可以补签的用户
	 *
	 * @param list
	 * @param aryUsers
	 * @return
	 */
	private List<BpmIdentity> getCanAddUsers(List<BpmTaskSignPo> list, String[] aryUsers) {
		// Duplicates inside aryUsers are not removed; each id absent from the existing signers
		// becomes a user identity, so a repeated new id is added twice.
		List<BpmIdentity> rtnList = new ArrayList<BpmIdentity>();
		List<String> userList = new ArrayList<String>();
		for (BpmTaskSignPo signData : list) {
			userList.add(signData.getQualifiedId());
		}

		for (String userId : aryUsers) {
			if (!userList.contains(userId)) {
				BpmIdentity identity = DefaultBpmIdentity.getIdentityByUserId(userId);
				rtnList.add(identity);
			}
		}

		return rtnList;
	}

	/**
	 * 锁定
	 */
	public void lock() {
		// Takes the lock user from the current data, so setData must have been called first; the
		// log records that same user.
		bpmTaskDao.lock(getId(), this.getData().getLockUser(), BpmTaskPo.LOCK);
		saveLog(BpmOperTypeEnum.LOCK);
	}

	/**
	 * 解锁
	 */
	public void unlock() {
		// Clears the lock by writing "0" as the lock user with UNLOCK status.
		bpmTaskDao.lock(getId(), "0", BpmTaskPo.UNLOCK);
		saveLog(BpmOperTypeEnum.UNLOCK);
	}

	private void saveLog(BpmOperTypeEnum operType) {
		// The operator recorded in the log is the lock user from the in-memory data.
		BpmOperLogPo po = BpmOperLogBuilder.build(this.getData(), operType, this.getData().getLockUser());
		BpmOperLogThread thread = new BpmOperLogThread(po);
		ThreadUtil.execute(3, thread);
	}

	/**
	 * 分配任务
	 *
	 * @param assigneeId
	 */
	public void assignTask(String assigneeId) {
		// The bpm row is updated by its own id, while the engine assignee is set through the
		// engine task id stored in the data.
		bpmTaskDao.updOwnerById(getId(), assigneeId);
		natTaskService.setAssignee(this.getData().getTaskId(), assigneeId);
	}

	/**
	 * 删除相关任务
	 * @param instList
	 */
	public void delByInst(List<String> instList) {
		bpmTaskDao.delByInst(instList);
	}

	public void delByParentId(String parentId) {
		bpmTaskDao.delByParent(parentId);
	}

	public void createTask(IBpmProcInst instance) {
		ActTaskPo actTask = new ActTaskPo();
		actTask.setId(UniqueIdUtil.getId());
		actTask.setRev(1);
		actTask.setExecutionId(instance.getBpmnInstId());
		actTask.setProcInstId(instance.getBpmnInstId());
		actTask.setAssignee(instance.getCreateBy());
	}

	/**
	 * 退回时删除退回当前节点产生的所有任务。
	 *
	 * @param procInstId
	 * @param targetNodeId
	 */
	public void delByInstIdExecNodeId(String procInstId, String targetNodeId) {
		// For each task id the execution repository returns for this instance and target node, the
		// task, assignment and sign rows are deleted; an empty result does nothing.
		List<String> taskIds = bpmExecRepository.findBehandTaskIds(null, procInstId, targetNodeId, true);

		if (BeanUtils.isEmpty(taskIds)) {
			return;
		}

		for (String taskId : taskIds) {
			bpmTaskDao.delByTask(taskId);
			bpmTaskAssignDomain.delByTask(taskId);
			bpmTaskSignDomain.delByTask(taskId);
		}
	}

	/**
	 * 任务分配给执行人
	 *
	 * @param taskIdArr
	 * @param userIdArr
	 */
	public void assignee(String[] taskIdArr, String[] userIdArr) {

		// Null or empty task ids or user ids stop the call before any work.
		if (BeanUtils.isEmpty(taskIdArr)) {
			throw new RuntimeException("指定执行人失败，任务ID为空！");
		}

		if (BeanUtils.isEmpty(userIdArr)) {
			throw new RuntimeException("指定执行人失败，人员ID为空！");
		}

		BpmTaskPo po = null;
		boolean isSign = false;
		StringBuilder taskMsg = new StringBuilder();
		StringBuilder signMsg = new StringBuilder();
		BpmApprovePo bpmApprovePo=null;

		// Missing tasks and countersign tasks are collected rather than thrown at once, so every
		// other task in the array is still reassigned in this loop.
		for (String taskId : taskIdArr) {
			po = bpmTaskQueryDao.get(taskId);
			if (BeanUtils.isEmpty(po)) {
				taskMsg.append("【").append(taskId).append("】");
			} else {
				isSign = bpmTaskSignQueryDao.isSign(taskId);

				if (isSign) {
					signMsg.append("【").append(po.getName()).append("】");
				} else {
					// Adds the users as assignees, then unlocks the task and evicts its cached
					// builder entry so the next read reflects the change.
					bpmTaskAssignDomain.addAssign(po, userIdArr);
					bpmTaskDao.lock(taskId, "0", BpmTaskPo.UNLOCK);
					CacheUtil.cleanCache(true, "bpm.task.builder:" + taskId);
					// When an approval record exists for the task, its qualified-user JSON is
					// extended with the new users.
					bpmApprovePo = bpmApproveQueryDao.getByTaskId(taskId, null);
					if(!BeanUtils.isEmpty(bpmApprovePo)){
						updateApprove(bpmApprovePo,userIdArr);
					}
				}
			}
		}

		StringBuilder resultMsg = new StringBuilder();
		if (taskMsg.length() > 0) {
			resultMsg.append(taskMsg).append("任务不存在！");
		}

		if (signMsg.length() > 0) {
			resultMsg.append(signMsg).append("会签任务不支持指定执行人，如需变更请使用会签特权补签！");
		}

		// Any collected problem throws a RuntimeException at the end; under Spring's default
		// rollback for runtime exceptions, this also undoes the assignments made earlier in the
		// loop when the call runs through the transactional proxy.
		if (resultMsg.length() > 0) {
			throw new RuntimeException(resultMsg.toString());
		}
	}
	/**
	 * Stores qualifieds as a JSON array of {id, type} objects and adds an "employee" entry for
	 * each user not already listed with that type; example: [{"id":"u1","type":"employee"}] plus
	 * u1,u2 adds only u2. A value that is not a JSON array is replaced by a new array of all the
	 * given users.
	 */
	private void updateApprove(BpmApprovePo bpmApprovePo,String[] userIdArr){
		String qualfieds = bpmApprovePo.getQualfieds();
			if(JsonUtil.isJsonArray(qualfieds)){
				JSONArray jsonArray = JSONArray.fromObject(qualfieds);
				for(String id : userIdArr){
					boolean flag = false;
					for(int k=0,len=jsonArray.size();k<len;k++){
						// A match needs both the same id and type "employee"; an entry for u1 with
						// another type does not count, so an employee entry for u1 is still added.
						if(jsonArray.getJSONObject(k).getString("id").equals(id) && jsonArray.getJSONObject(k).getString("type").equals("employee")){
							flag = true;
							break;
						}
					}
					if(!flag){
						JSONObject jsonObject = new JSONObject();
						jsonObject.accumulate("id", id);
						jsonObject.accumulate("type", "employee");
						jsonArray.add(jsonObject);
					}
				}
				bpmApprovePo.setQualfieds(jsonArray.toString());

				}else{
					JSONArray jsonArray = new JSONArray();
					for(String id : userIdArr){
						JSONObject jsonObject = new JSONObject();
						jsonObject.accumulate("id", id);
						jsonObject.accumulate("type", "employee");
						jsonArray.add(jsonObject);
					}
					bpmApprovePo.setQualfieds(jsonArray.toString());
				}
				bpmApproveDao.update(bpmApprovePo);

	}

	/**
	 * 根据流程实例Id修改状态
	 *
	 * @param bpmnInstanceId
	 * @param status
	 */
	public void updateStatusByBpmnInstanceId(String bpmnInstanceId, int status) {
		// Only changes the stored suspend state; no log is written.
		bpmTaskDao.updateSuspendState(bpmnInstanceId, status);
	}

	/**
	 * 根据流程实例Id修改状态
	 *
	 * @param bpmnInstanceId
	 * @param status
	 * @param curUser
	 * @param cause
	 */
	public void updateStatusByBpmnInstanceId(String bpmnInstanceId, int status, String curUser, String cause) {
		bpmTaskDao.updateSuspendState(bpmnInstanceId, status);

		BpmOperTypeEnum operType = null;
		// SUSPEND maps to a suspend log and UNSUSPEND to a recover log; any other status passes a
		// null operation type to the log step.
		if (BpmTaskPo.SUSPEND == status) {
			operType = BpmOperTypeEnum.SUSPEND;
		} else if (BpmTaskPo.UNSUSPEND == status) {
			operType = BpmOperTypeEnum.RECOVER;
		}
		saveTaskLog(bpmnInstanceId, operType, curUser, cause);
	}

	/**
	 * 保存任务日志
	 *
	 * @param bpmnInstanceId
	 * @param operType
	 * @param curUser
	 * @param cause
	 */
	private void saveTaskLog(String bpmnInstanceId, BpmOperTypeEnum operType, String curUser, String cause) {
		// Maps the engine instance id to the bpm instance, then logs every task of that instance
		// separately, adding the cause in parentheses when it is not blank; with no tasks nothing
		// is logged.
		BpmInstPo instance = bpmInstQueryDao.getByInstId(bpmnInstanceId);
		List<BpmTaskPo> tasks = bpmTaskQueryDao.findByInstId(instance.getId());

		if (BeanUtils.isEmpty(tasks)) {
			return;
		}

		for (BpmTaskPo task : tasks) {
			BpmOperLogPo po = BpmOperLogBuilder.build(task, operType, curUser);
			if (StringUtil.isNotBlank(cause)) {
				po.setContent(po.getContent() + "(" + cause + ")");
			}
			BpmOperLogThread thread = new BpmOperLogThread(po);
			ThreadUtil.execute(3, thread);
		}
	}

	/**
	 * 按流程定义更新任务分类
	 *
	 * @param typeId
	 * @param defIds
	 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		// Moves every task of the given process definitions into the given type in one DAO update.
		bpmTaskDao.updateTypeIdByDefId(typeId, defIds);
	}

}
