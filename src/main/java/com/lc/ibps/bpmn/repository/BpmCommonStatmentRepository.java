/*
 * Declares the repository for BpmCommonStatment over BpmCommonStatmentPo rows. It adds several
 * filtered list lookups and one single-row lookup that needs both an id and a user id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/**
 * <pre>
 * 描述：常用语 仓储接口
 * </pre>
 */
public interface BpmCommonStatmentRepository extends IRepository<String, BpmCommonStatmentPo, BpmCommonStatment> {

	List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault);

	/**
	 * Takes the same four filters as findByParams plus one more id.
	 */
	List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String userId, String value, String isDefault, String id);

	List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String action, String userId, String id, String isDefault);

	BpmCommonStatmentPo getByIdAndUserId(String id, String userId);

	/**
	 * Unlike the other lookups here, this one takes a generic QueryFilter instead of fixed
	 * parameters.
	 */
	List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter);

}
