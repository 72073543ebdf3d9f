package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程授权查询 DAO接口
 * </pre>
 */
public interface BpmAuthQueryDao extends IQueryDao<String, BpmAuthPo> {
	/** 授权了某流程定义KEY的流程授权 */
	List<BpmAuthPo> findByDefKey(String defKey);
}
