/*
 * Returns the one process guide record stored for a process definition id, read from the
 * BpmGuidePo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmGuideQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程指引 DAO接口
 * </pre>
 */
@Repository
public class BpmGuideQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmGuidePo> implements BpmGuideQueryDao
{

	@Override
	public String getNamespace() {
		return BpmGuidePo.class.getName();
	}

	@Override
	public BpmGuidePo getByDefId(String defId) {
		return getByKey("getByDefId", defId);
	}
	
}
