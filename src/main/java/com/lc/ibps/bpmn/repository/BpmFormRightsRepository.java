/*
 * Declares the repository for BpmFormRights over BpmFormRightsPo rows. It adds list lookups by
 * definition, and by definition plus node.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmFormRights;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

import java.util.List;

/**
 * <pre>
 * 描述：表单权限 仓储接口
 * </pre>
 */
public interface BpmFormRightsRepository extends IRepository<String, BpmFormRightsPo, BpmFormRights> {

	List<BpmFormRightsPo> findByDefId(String defId);

	List<BpmFormRightsPo> findByDefIdAndNodeId(String procDefId, String nodeId);

	/**
	 * This is the narrowest lookup: a definition, a node and a rights type together yield a single
	 * row rather than a list.
	 */
	BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String procDefId, String nodeId, String rightsType);

}
