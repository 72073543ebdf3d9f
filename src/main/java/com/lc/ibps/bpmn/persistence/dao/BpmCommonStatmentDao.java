package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

/**
 * <pre>
 * 描述：常用语 DAO接口
 * </pre>
 */
public interface BpmCommonStatmentDao extends IDao<String, BpmCommonStatmentPo> {
	/** 取消用户某操作的全部默认常用语 */
	void cancelOtherDefault(String action, String userId);
}
