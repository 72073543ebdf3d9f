/*
 * Maintains countersign rows keyed by instance, node and index or batch. It deletes them by
 * instance, node or task, records a vote, binds a sequential task id, and sets the sign result or
 * button privileges. Each update loads a row through the query DAO or repository, changes fields,
 * and writes it back through the DAO. The DAOs are injected, and init hands the write DAO to the
 * base class.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BpmTaskSign extends AbstractDomain<String, BpmTaskSignPo> {
	@Resource
	private BpmTaskSignDao bpmTaskSignDao;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;

	
	@Override
	protected void init() {
		setDao(bpmTaskSignDao);
	}
	
	public void delByInstNode(String instId,String nodeId){
		bpmTaskSignDao.delByInstNode(instId, nodeId);
	}
	
	public void delByInst(List<String> instList){
		bpmTaskSignDao.delByInst(instList);
	}
	
	public void vote(String curUser){
		// All lookup keys and the vote result come from this instance's data, so setData must be
		// called before vote.
		String instId = getData().getInstId();
		String nodeId = getData().getNodeId();
		String taskId = getData().getTaskId();
		Integer index = getData().getIndex();
		String actionName = getData().getVoteResult();
		
		BpmTaskSignPo signData = bpmTaskSignRepository.getByInstNodeIdx(instId, nodeId, index,getData().getBatch());
		signData.setVoteResult(actionName);
		// A null user is stored as the voter "-1".
		signData.setVoteId(curUser!=null?curUser:"-1");
		signData.setTaskId(taskId);
		signData.setVoteTime(new Date());
		bpmTaskSignDao.update(signData);
	}
	
	/**
	 * 顺序任务:设置顺序的TaskId
	 * @param batch
	 * @param idx
	 * @param taskId
	 */
	public void setSequentialTaskId(String batch,Integer idx,String taskId){
		// Binds the given task id to the row at index idx of the batch.
		BpmTaskSignPo entity = bpmTaskSignQueryDao.getByBatchIdx(batch, idx);
		entity.setTaskId(taskId);
		bpmTaskSignDao.update(entity);
	}

	public void delByTask(String taskId){
		bpmTaskSignDao.delByTask(taskId);
	}
	
	/**
	 * 设置会签结果
	 * @param taskId
	 * @param loopCounter
	 * @param signResult
	 */
	public void setSignResult(String taskId,Integer loopCounter, String signResult){
		BpmTaskSignPo  entity = bpmTaskSignQueryDao.getByTaskId(taskId, loopCounter);
		entity.setSignResult(signResult);
		bpmTaskSignDao.update(entity);
	}
	/**
	 * 设置 按钮权限
	 * @param taskId
	 * @param loopCounter
	 * @param privilege
	 */
	public void setPrivilege(String taskId,Integer loopCounter, String privilege){
		BpmTaskSignPo  entity = bpmTaskSignQueryDao.getByTaskId(taskId, loopCounter);
		// Privileges build up as a comma-joined string. An empty value with "approve" becomes
		// "approve", and then adding "reject" gives "approve,reject"; a repeated value is appended
		// again.
		if(BeanUtils.isEmpty(entity.getPrivilege())) {
			entity.setPrivilege(privilege);
		}else {
			entity.setPrivilege(entity.getPrivilege()+","+privilege);
		}
		bpmTaskSignDao.update(entity);
	}
	
	public void setPrivilege(String taskId,String privilege){
		// Passes on to the four-argument form, with the super flag and user id taken from the
		// current context.
		this.setPrivilege(taskId, privilege, ContextUtil.isSuper());
	}
	
	public void setPrivilege(String taskId,String privilege,Boolean isSuper){
		this.setPrivilege(taskId, privilege, isSuper, ContextUtil.getCurrentUserId());
	}
	
	public void setPrivilege(String taskId,String privilege,Boolean isSuper,String uid){
		// This lookup matches the row by task id and user rather than by loop counter.
		BpmTaskSignPo  entity = bpmTaskSignQueryDao.getByTaskId(taskId, uid);
		// A super user with no sign row on this task returns without any change.
		if(isSuper && BeanUtils.isEmpty(entity)) {
			return;
		}
		if(BeanUtils.isEmpty(entity.getPrivilege())) {
			entity.setPrivilege(privilege);
		}else {
			entity.setPrivilege(entity.getPrivilege()+","+privilege);
		}
		bpmTaskSignDao.update(entity);
	}
	
}
