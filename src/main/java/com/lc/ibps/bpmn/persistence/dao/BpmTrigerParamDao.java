/*
 * Declares the write side for trigger flow parameters, adding deletion by main id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

/**
 * <pre>
 * 描述：触发流程参数 DAO接口
 * </pre>
 */
public interface BpmTrigerParamDao extends IDao<String, BpmTrigerParamPo> {
	void deleteByMainId(String mainId);
}
