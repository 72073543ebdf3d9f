package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;

/**
 * <pre>
 * 描述：流程指引查询 DAO接口
 * </pre>
 */
public interface BpmGuideQueryDao extends IQueryDao<String, BpmGuidePo> {
	/** 流程定义的指引 */
	BpmGuidePo getByDefId(String defId);
}
