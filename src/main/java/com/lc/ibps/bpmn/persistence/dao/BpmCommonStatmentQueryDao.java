package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import java.util.List;

/**
 * <pre>
 * 描述：常用语查询 DAO接口
 * </pre>
 */
public interface BpmCommonStatmentQueryDao extends IQueryDao<String, BpmCommonStatmentPo> {
	/** 按操作、用户、内容、是否默认查询，参数为空时不限 */
	List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault);

	/** 同 findByParams，但不含ID为 id 的记录 */
	List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String userId, String value, String isDefault, String id);

	/** 按操作、用户、ID、是否默认查询，参数为空时不限 */
	List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String action, String userId, String id, String isDefault);

	/** 按ID和用户查询 */
	BpmCommonStatmentPo getByIdAndUserId(String id, String userId);

	/** 按过滤条件查询，条件列为空（通用常用语）的记录也算符合 */
	List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter);
}
