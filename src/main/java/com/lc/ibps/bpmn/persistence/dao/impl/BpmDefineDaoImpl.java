/*
 * Persists process definitions together with their XML content. create, update, delete and
 * deleteByIds each run the inherited statement for the definition and then the matching call on
 * the injected BpmDefineXmlDao, so the two records share one id. The other methods pass a defId,
 * or a map of keys, to named statements in the BpmDefinePo namespace for main-version, status,
 * type and parent-node changes and for deleting records by definition id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程定义 DAO接口
 * </pre>
 */
@Repository
public class BpmDefineDaoImpl extends MyBatisDaoImpl<String, BpmDefinePo> implements BpmDefineDao
{
	/**
	 * Injected XML DAO that every definition write below calls right after its own statement.
	 */
	@Resource
	private BpmDefineXmlDao bpmDefineXmlDao;
	
	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}
	
	@Override
	public void create(BpmDefinePo entity) {
		super.create(entity);
		// The XML record takes the definition's id, so delete and deleteByIds can remove it with
		// the same keys; entity must carry a BpmDefineXmlPo or setId throws a
		// NullPointerException.
		entity.getBpmDefineXmlPo().setId(entity.getId());
		bpmDefineXmlDao.create(entity.getBpmDefineXmlPo());
	}

	@Override
	public void update(BpmDefinePo entity) {
		super.update(entity);
		
		entity.getBpmDefineXmlPo().setId(entity.getId());
		bpmDefineXmlDao.update(entity.getBpmDefineXmlPo());
	}
	
	@Override
	public void delete(String id) {
		super.delete(id);
		// The same id removes the XML record, which holds because create and update give both
		// records one id.
		bpmDefineXmlDao.delete(id);
	}
	
	@Override
	public void deleteByIds(String... aryPrimaryKey) {
		super.deleteByIds(aryPrimaryKey);
		bpmDefineXmlDao.deleteByIds(aryPrimaryKey);
	}

	/**
	 * The reset runs first so that the main-version mark set by the second statement is the last
	 * write for this defId.
	 */
	@Override
	public void updateToMain(String defId) {
		// 非主版本
		updateByKey("updateNotMainVersion", defId);
		// 将最大版本更新为主版本
		updateByKey("updateToMainVersion", defId);
	}

	@Override
	public void updateStatus(String defId, String status) {
		Map<String, Object> params = b().a("defId", defId).a("status", status).p();
		updateByKey("updateStatus",params);
	}
	
	@Override
	public void updateDefineType(String typeId, List<String> ids) {
		Map<String, Object> params = b().a("list", ids).a("typeId", typeId).p();
		this.updateByKey("updateDefineType", params);
	}

	@Override
	public void delActByteArrayByDefId(String defId) {
		deleteByKey("delActByteArrayByDefId",defId);
	}
	
	@Override
	public void delActDeployByDefId(String defId) {
		deleteByKey("delActDeployByDefId",defId);
	}
	
	@Override
	public void delActDefByDefId(String defId) {
		deleteByKey("delActDefByDefId",defId);	
	}

	@Override
	public void delByParent(String parentDefId, String parentNodeId) {
		Map<String,Object> params = b().a("parentDefId", parentDefId).a("parentNodeId", parentNodeId).p();
		deleteByKey("delByParent",params);
	}
}
