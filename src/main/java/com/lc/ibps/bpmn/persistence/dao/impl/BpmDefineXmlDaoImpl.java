/*
 * Writes XML records of process definitions in the BpmDefineXmlPo namespace, adding a delete by
 * parent definition id and parent node id to the inherited writes.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程定义XML DAO接口
 * </pre>
 */
@Repository
public class BpmDefineXmlDaoImpl extends MyBatisDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlDao
{

	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}

	@Override
	public void delByParent(String parentDefId, String parentNodeId) {
		// Uses the same key names as BpmDefineDaoImpl.delByParent, so both deletes take the same
		// parent pair.
		Map<String,Object> params = b().a("parentDefId", parentDefId).a("parentNodeId", parentNodeId).p();
		deleteByKey("delByParent",params);
	}
}
