/*
 * Deletes history records of process instances by following the same tree logic as the runtime
 * instance domain. A draft deletes only its own row. Any other status resolves the topmost history
 * instance, collects every history id below it, and looks up the engine ids through the runtime
 * instance query. It then deletes the history rows, followed by the engine variable data and the
 * top engine execution. It can also remove all test instances of a definition and update type ids.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 流程实例历史 Domain
 */
@Service
@Scope("prototype")
public class BpmInstHis extends AbstractDomain<String, BpmInstHisPo>{
	@Resource
	private BpmInstHisDao bpmInstHisDao;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;
	
	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	
	/**
	 * Registers bpmInstHisDao, so super.delete removes history rows.
	 */
	protected void init() {
		this.setDao(bpmInstHisDao);
	}
	
	/**
	 * <pre>
	 * 删除流程实例。
	 * 1、删除流程实例
	 * 2、删除流程的执行数据
	 * </pre>
	 * 
	 * @param processInstId 
	 */
	public void remove(String processInstId) {
		// The id must exist in history, because its status is read at once.
		BpmInstHisPo inst= bpmInstHisQueryDao.get(processInstId);
		// 草稿状态，删除流程自身即可。
		if(ProcInstStatus.STATUS_DRAFT.getKey().equals(inst.getStatus())){
			super.delete(processInstId);
		}else{
			// 是否为内部流程（内部执行的流程），如果是内部流程，则找到顶层流程实例。
			IBpmProcInst topInstance = bpmInstHisRepository.getTopBpmProcInst(processInstId);
			String topInstId = topInstance.getId();
			// 查找下层道理的所有instance
			String topBpmnInstId = topInstance.getBpmnInstId();
			List<String> instIdList = bpmInstHisRepository.findIdsByParentId(topInstId, true);
			
			// 根据流程实例id，查找底层所有的bpmn执行实例id列表；防止先删除了act_ru_execution表中数据，无法根据instId查找bpmnInstId
			List<String> bpmnInstList = bpmInstQueryDao.findInstIdsByIds(instIdList);
			// 删除流程实例数据
			this.removeCascade(instIdList);
			
			// 删除act_hi_varinst等数据
			actExecutionDomain.delByInstList(bpmnInstList);
			actExecutionDomain.delete(topBpmnInstId);
		}
	}
	
	/**
	 * 删除流程实例数据。
	 * 
	 * @param instList
	 */
	private void removeCascade(List<String> instList) {
		// 删除流程实例数据
		for(String id : instList){
			// Only history instance rows are removed here. Approvals, tasks and assignments are
			// not touched by this class.
			super.delete(id);
		}
	}
	
	/**
	 * 根据流程定义key删除测试流程实例（历史）
	 * 
	 * @param defKey
	 */
	public void removeTestInstByDefKey(String defKey) {
		// "N" selects test (non-formal) history instances, and each is removed together with its
		// tree.
		List<BpmInstHisPo> hisList = bpmInstHisQueryDao.findByDefKeyFormal(defKey, "N");
		for (BpmInstHisPo instance : hisList) {
			// 获取流程实例id
			this.remove(instance.getId());
		}
	}

	/**
	 * <pre>
	 * 根据流程定义ID更新流程实例类型ID
	 * </pre>
	 * 
	 * @param typeId
	 *            - 流程分类ID
	 * @param defIds
	 *            - 流程定义ID列表
	 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		bpmInstHisDao.updateTypeIdByDefId(typeId, defIds);
	}
}
