package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFavoritesPo;
import java.util.Map;

/**
 * <pre>
 * 描述：自定义流程列表查询 DAO接口
 * </pre>
 */
public interface BpmFavoritesQueryDao extends IQueryDao<String, BpmFavoritesPo> {
	/**
	 * 执行命名空间中的单条查询语句，如 getByDefIdCreateBy（参数 defId、currentUserId）。
	 */
	BpmFavoritesPo getByKey(String key, Map<String, Object> params);
}
