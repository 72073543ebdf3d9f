package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程授权的流程定义查询 DAO接口
 * </pre>
 */
public interface BpmAuthDefQueryDao extends IQueryDao<String, BpmAuthDefPo> {
	/** 按授权ID查询 */
	List<BpmAuthDefPo> findByAuthId(String authId);

	/** 按授权ID和流程定义KEY查询 */
	List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey);

	/**
	 * 按授权ID列表（参数 ids）和权限（参数 authType，LIKE 模式）查询。
	 */
	List<BpmAuthDefPo> findByUserIdFilter(Map<String, Object> params);
}
