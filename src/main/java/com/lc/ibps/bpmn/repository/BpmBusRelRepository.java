/*
 * Declares the repository for BpmBusRel over BpmBusRelPo rows. It adds a single-row lookup by
 * business key plus form identity, and a list lookup by instance id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

/**
 * <pre>
 * 描述：业务关联 仓储接口
 * </pre>
 */
public interface BpmBusRelRepository extends IRepository<String, BpmBusRelPo, BpmBusRel> {

	BpmBusRelPo getByBusKey(String businessKey, String formIdentity);

	List<BpmBusRelPo> getByInst(String instId);

}
