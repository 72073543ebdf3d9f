/*
 * Declares read queries for trigger flow parameters, adding a list lookup by main id on top of
 * IQueryDao.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

/**
 * <pre>
 * 描述：触发流程参数 查询DAO接口
 * </pre>
 */
public interface BpmTrigerParamQueryDao extends IQueryDao<String, BpmTrigerParamPo> {
	List<BpmTrigerParamPo> findByMainId(String mainId);
}
