/*
 * Stores the definition rows of one authorization. save deletes every row for the auth id, then
 * inserts each given row with a freshly generated id and that auth id, so the list fully replaces
 * the earlier rows.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：流程权限定义聚合根
 * </pre>
 */
@Service
@Scope(value = "prototype")
public class BpmAuthDef extends AbstractDomain<String, BpmAuthDefPo> {
	
	@Resource
	private BpmAuthDefDao bpmAuthDefDao;
	
	protected void init() {
		this.setDao(bpmAuthDefDao);
	}
	
	public void save(String authId, List<BpmAuthDefPo> bpmAuthDefList){
		bpmAuthDefDao.delByAuthId(authId);
		for (BpmAuthDefPo bpmAuthDef : bpmAuthDefList) {
			bpmAuthDef.setId(UniqueIdUtil.getId());
			bpmAuthDef.setAuthId(authId);
			bpmAuthDefDao.create(bpmAuthDef);
		}
	}

	/**
	 * 
	 * <pre> 
	 * 按授权ID删除授权定义
	 * </pre>
	 *
	 * @param ids_ 授权ID
	 */
	public void delByAuthIds(String... ids_) {
		// One delete call runs per auth id, and an empty argument deletes nothing.
		for(String authId:ids_){
			bpmAuthDefDao.delByAuthId(authId);
		}
	}
}
