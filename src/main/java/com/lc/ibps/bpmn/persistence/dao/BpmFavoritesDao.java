package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFavoritesPo;

/**
 * <pre>
 * 描述：自定义流程列表 DAO接口
 * </pre>
 */
public interface BpmFavoritesDao extends IDao<String, BpmFavoritesPo> {
	/** 按流程定义ID和收藏人删除 */
	void removeByDefIdCreateBy(BpmFavoritesPo bpmFavoritesPo);

	/** 按流程定义ID和收藏人更新 */
	void updateByDefIdCreateBy(BpmFavoritesPo bpmFavoritesPo);
}
