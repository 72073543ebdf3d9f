/*
 * Declares the repository for BpmAuth, keyed by String ids over BpmAuthPo rows. It adds lookups by
 * definition key and by user, a filtered query, and a conversion of a list of rights owners into
 * one JSON string.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程授权 仓储接口
 * </pre>
 */
public interface BpmAuthRepository extends IRepository<String, BpmAuthPo, BpmAuth> {

	List<BpmAuthPo> findByDefKey(String defKey, boolean needAuthDef);

	/**
	 * Returns a loose map rather than typed objects, so callers depend on the keys the
	 * implementation puts in it.
	 */
	Map<String, Object> getActRightByUserId(String userId, String authType, boolean isRight, boolean isMyDef);

	/**
	 * This lookup returns a PageList, which carries paging data along with the rows.
	 */
	PageList<BpmAuthPo> queryByFilter(QueryFilter queryFilter);

	String toRightsOwnerJson(List<RightsDefPo> rightsOwnerList);

}
