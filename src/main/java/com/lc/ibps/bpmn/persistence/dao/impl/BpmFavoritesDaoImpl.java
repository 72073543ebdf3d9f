/*
 * Updates and deletes user process list entries in the BpmFavoritesPo namespace, passing the whole
 * entity as the statement parameter so the statements read the fields they need from it.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmFavoritesDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFavoritesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：自定义流程列表 DAO接口
 * </pre>
 */
@Repository
public class BpmFavoritesDaoImpl extends MyBatisDaoImpl<String, BpmFavoritesPo> implements BpmFavoritesDao
{

	@Override
	public String getNamespace() {
		return BpmFavoritesPo.class.getName();
	}

	@Override
	public void updateByDefIdCreateBy(BpmFavoritesPo bpmFavoritesPo) {
		// The fields the statement matches on must be set on bpmFavoritesPo, or no rows are
		// changed.
		this.updateByKey("updateByDefIdCreateBy", bpmFavoritesPo);
	}

	@Override
	public void removeByDefIdCreateBy(BpmFavoritesPo bpmFavoritesPo ) {
		this.deleteByKey("removeByDefIdCreateBy", bpmFavoritesPo);
		
	}
	
}
