/*
 * Changes the status of an approval record to the node status carried by an ApprovalVo, by
 * delegating to a fresh domain object from BpmApproveRepository inside a Spring transaction.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：流程审批记录服务。
 * </pre>
 */
@Service
@Transactional
public class BpmApprovalServiceImpl implements BpmApprovalService {

	@Resource
	private BpmApproveRepository bpmApproveRepository;

	/**
	 * 按实例、节点、任务找到审批记录并把状态改为 vo 的节点状态（如调用子流程结束时改为完成）。
	 */
	@Override
	public void updateByVo(ApprovalVo vo) {
		// A new domain object is built on each call, so no state carries over between updates.
		bpmApproveRepository.newInstance().updateByVo(vo);
	}
}
