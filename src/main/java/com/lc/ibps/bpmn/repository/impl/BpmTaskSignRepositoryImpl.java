/*
 * Builds and looks up countersign records for process tasks, keyed by instance, node, task,
 * qualified id, batch and index, on top of the generic AbstractRepository. Most lookups pass
 * straight to BpmTaskSignQueryDao, which getQueryDao also hands to the base class. The rest cut
 * DAO lists down to the first row, or null when the list is empty. getSignData only fills a new
 * record in memory and leaves saving it to the caller.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.VoteResult;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程任务会签相关Repository接口实现
 * </pre>
 */
@Repository
public class BpmTaskSignRepositoryImpl extends AbstractRepository<String, BpmTaskSignPo, BpmTaskSign> implements BpmTaskSignRepository {
	/**
	 * Single DAO behind every query in this class; the base class reaches it through getQueryDao.
	 */
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;

	@Override
	public BpmTaskSign newInstance() {
		BpmTaskSignPo po = new BpmTaskSignPo();
		// The domain object comes from the bean container through AppUtil rather than from new,
		// and is then given a blank PO as its data.
		BpmTaskSign bpmTaskSign = AppUtil.getBean(BpmTaskSign.class);
		bpmTaskSign.setData(po);
		return bpmTaskSign;
	}

	@Override
	public BpmTaskSign newInstance(BpmTaskSignPo po) {
		// Same as the no-argument form, but wraps the caller's PO instead of a blank one.
		BpmTaskSign bpmTaskSign = AppUtil.getBean(BpmTaskSign.class);
		bpmTaskSign.setData(po);
		return bpmTaskSign;
	}

	@Override
	protected IQueryDao<String, BpmTaskSignPo> getQueryDao() {
		return bpmTaskSignQueryDao;
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId) {
		return bpmTaskSignQueryDao.getVoteByInstNode(instId,nodeId);
	}

	@Override
	public BpmTaskSignPo getSignData(IBpmTask bpmTask, BpmIdentity bpmIdentity) {
		// Builds an unsaved record with a fresh unique id, and takes the definition, instance,
		// engine instance, node and task ids from the task. The voter's identity id is stored as
		// the qualified id, and the time is now. Batch and index are not set here.
		BpmTaskSignPo signData = new BpmTaskSignPo();
		signData.setId(UniqueIdUtil.getId());
		signData.setDefId(bpmTask.getProcDefId());
		signData.setInstId(bpmTask.getProcInstId());
		signData.setActInstId(bpmTask.getBpmnInstId());
		signData.setNodeId(bpmTask.getNodeId());
		signData.setTaskId(bpmTask.getTaskId());
		signData.setQualifiedId(bpmIdentity.getId());
		signData.setCreateTime(new Date());
		// Every new record starts with VoteResult.NO's key as its vote, whatever the voter later
		// decides.
		signData.setVoteResult(VoteResult.NO.getKey());
		return signData;
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId) {
		return bpmTaskSignQueryDao.getMaxByInstNode(instId,nodeId);
	}

	@Override
	public BpmTaskSignPo getLastResult(String instId, String nodeId) {
		 // Two-step lookup: all records for the instance and node are read first, and the batch of
		 // whichever row the DAO lists first decides which batch's results are fetched.
		 List<BpmTaskSignPo> allList = bpmTaskSignQueryDao.findByInstNode(instId,nodeId);
		 // No record at all for this instance and node means there is no result, so null is
		 // returned before the second query.
		 if(BeanUtils.isEmpty(allList)){
			 return null;
		 }
		//投票结果
		 List<BpmTaskSignPo> list= bpmTaskSignQueryDao.findResByInstNode(instId,nodeId,allList.get(0).getBatch()) ;
		//判断list是否为空
		return BeanUtils.isEmpty(list)?null:list.get(0);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId) {
		return bpmTaskSignQueryDao.getByTaskId(taskId);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, Integer index) {
		// Overload picked by the second argument's type: an Integer index here, a String qualified
		// id in the next.
		return bpmTaskSignQueryDao.getByTaskId(taskId,index);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, String qualifiedId) {
		return bpmTaskSignQueryDao.getByTaskId(taskId,qualifiedId);
	}

	@Override
	public BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer index) {
		// Only the first matching row is returned; null when the DAO finds none.
		List<BpmTaskSignPo> list=bpmTaskSignQueryDao.getByInstNodeIdx(instId, nodeId, index);
		if(BeanUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch) {
		return bpmTaskSignQueryDao.getVoteByInstNode(instId,nodeId,batch);
	}

	@Override
	public BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer index,String batch) {
		// Same first-row-or-null rule as the three-argument form, narrowed to one batch.
		List<BpmTaskSignPo> list=bpmTaskSignQueryDao.getByInstNodeIdx(instId, nodeId, index,batch);
		if(BeanUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId, String batch) {
		return bpmTaskSignQueryDao.getMaxByInstNode(instId,nodeId,batch);
	}

	@Override
	public BpmTaskSignPo getLastResult(String instId, String nodeId,String batch) {
		//投票结果
		 List<BpmTaskSignPo> list= bpmTaskSignQueryDao.findResByInstNode(instId,nodeId,batch) ;
		// Unlike the two-argument form, the caller names the batch, so only one query runs; first
		// row or null.
		return BeanUtils.isEmpty(list)?null:list.get(0);
	}

	@Override
	public List<BpmTaskSignPo> findByBatch(String batch) {
		return bpmTaskSignQueryDao.findByBatch(batch);
	}

	@Override
	public List<BpmTaskSignPo> findByTaskId(String taskId) {
		return bpmTaskSignQueryDao.findByTaskId(taskId);
	}

}
