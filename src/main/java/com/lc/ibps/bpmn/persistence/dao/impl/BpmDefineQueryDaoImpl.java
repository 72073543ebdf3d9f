/*
 * Reads process definitions from the BpmDefinePo namespace, mostly by passing one key or a map to
 * a named statement. get attaches the XML record stored under the same id whenever a row is found,
 * while getByDefKey and getByDefId attach it only when isXmlLoading is true. All other lookups
 * return the definition rows as the statements give them.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：可执行流程定义查询 DAO接口
 * </pre>
 */
@Repository
public class BpmDefineQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefinePo> implements BpmDefineQueryDao
{
	@Resource
	private BpmDefineXmlQueryDao bpmDefineXmlQueryDao;
	
	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}
	
	@Override
	public BpmDefinePo get(String pkId) {
		BpmDefinePo po = super.get(pkId);
		
		// The XML lookup is skipped when no definition row exists, so a missing id returns the
		// empty result instead of failing on po.
		if(BeanUtils.isNotEmpty(po)){
			po.setBpmDefineXmlPo(bpmDefineXmlQueryDao.get(po.getId()));
		}
		return po;
	}

	@Override
	public BpmDefinePo getByDefKey(String defKey, boolean isXmlLoading) {
		// With isXmlLoading false, po keeps whatever getByKeyWithXml filled in; with true, its XML
		// is replaced by a separate lookup on po's id.
		BpmDefinePo po = getByKey("getByKeyWithXml", defKey);
		
		// 获取流程定义XML
		if(BeanUtils.isNotEmpty(po) && isXmlLoading){
			po.setBpmDefineXmlPo(bpmDefineXmlQueryDao.get(po.getId()));
		}
		
		return po;
	}
	
	@Override
	public BpmDefinePo getByDefId(String defId, boolean isXmlLoading) {
		BpmDefinePo po = getByKey("getByIdWithXml", defId);
		
		// 获取流程定义XML
		if(BeanUtils.isNotEmpty(po) && isXmlLoading){
			po.setBpmDefineXmlPo(bpmDefineXmlQueryDao.get(po.getId()));
		}
		
		return po;
	}

	@Override
	public Integer getMaxVersion(String defKey) {
		// The cast requires getMaxVersion to yield an Integer or null; any other numeric type
		// raises ClassCastException.
		return (Integer) this.getOne("getMaxVersion", defKey);
	}

	@Override
	public BpmDefinePo getByBpmnDefId(String bpmnDefId) {
		return getByKey("getByBpmnDefId", bpmnDefId);
	}

	@Override
	public List<BpmDefinePo> findByDefKey(String defKey) {
		return findByKey("findByDefKey", defKey);
	}

	@Override
	public List<BpmDefinePo> findByCreatorId(String userId) {
		return findByKey("findByCreatorId", userId);
	}
	
	@Override
	public List<BpmDefinePo> findHisByDefKey(String defKey) {
		return findByKey("findHisByDefKey", defKey);
	}

	@Override
	public BpmDefinePo getByBpmnDeployId(String bpmnDeployId) {
		return getByKey("getByBpmnDeployId", bpmnDeployId);
	}
	
	@Override
	public List<BpmDefinePo> findByMap(Map<String, Object> params) {
		return findByKey("findByMap", params);
	}

	@Override
	public List<BpmDefinePo> queryDef(Map<String, Object> params) {
		return findByKey("queryDef", params);
	}
	
	@Override
	public List<BpmDefinePo> findByBoCodes(String... codes) {
		// The varargs array is passed whole under boCodes, so a call with no codes still runs the
		// statement with a zero-length array.
		Map<String, Object> params = b().a("boCodes", codes).p();
		return findByKey("findByBoCodes", params);
	}
	
	@Override
	public BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, String srcDefId) {
		// The parent definition id, parent node id and source definition id go in under their own
		// names, and one definition comes back.
		Map<String, Object> params = b().a("parentDefId", parentDefId).a("parentNodeId", parentNodeId).a("srcDefId", srcDefId).p();
		return getByKey("getCallActivity", params);
	}
	
	@Override
	public List<BpmDefinePo> findCallActivity(String parentDefId) {
		return findByKey("findCallActivity", parentDefId);
	}
}
