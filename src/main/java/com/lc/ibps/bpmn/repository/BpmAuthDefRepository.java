/*
 * Declares the repository for BpmAuthDef domain objects, keyed by String ids over BpmAuthDefPo
 * rows. It adds three lookups, each returning a list of persistence objects.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程授权定义 仓储接口
 * </pre>
 */
public interface BpmAuthDefRepository extends IRepository<String, BpmAuthDefPo, BpmAuthDef> {

	List<BpmAuthDefPo> findByAuthId(String authId);

	List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey);

	List<BpmAuthDefPo> findByUserIdFilter(String userId, String authType);

}
