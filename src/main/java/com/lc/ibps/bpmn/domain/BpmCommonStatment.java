/*
 * Keeps per-user phrases for each action, with a use counter and a default flag. Recording a
 * phrase either increments the count of the matching row or inserts a new row with count 1.
 * Setting a default first clears the user's other defaults for that action and then flags the
 * current record.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope(value = "prototype")
@SuppressWarnings({"rawtypes", "unchecked"})
public class BpmCommonStatment extends AbstractDomain<String, BpmCommonStatmentPo> {
	@Resource
	private BpmCommonStatmentDao bpmCommonStatmentDao;
	@Resource
	private BpmCommonStatmentQueryDao bpmCommonStatmentQueryDao;

	protected void init() {
		// The injected DAO is overwritten by a context lookup before it is registered as the base
		// DAO.
		bpmCommonStatmentDao = AppUtil.getBean(BpmCommonStatmentDao.class);
		setDao(bpmCommonStatmentDao);
	}

	/**
	 * 更新或者添加记录
	 * @param content 内容
	 * @param userId 用户Id
	 * @param actionName 操作名称（审批类型，委托理由等）
	 */
	public void updataTimes(String content,String userId,String actionName){
		BpmCommonStatmentPo po = isExist(content,userId,actionName);
		// A found row has an id, while the fresh record from isExist has none, and that decides
		// between update and insert. Example: times 3 becomes 4, and a new phrase starts at 1 with
		// isDefault N.
		if(BeanUtils.isNotEmpty(po.getId())){
			po.setTimes(po.getTimes()+1);
			bpmCommonStatmentDao.update(po);
		}else{
			po.setValue(content);
			po.setCreateBy(userId);
			po.setAction(actionName);
			po.setIsDefault("N");
			po.setTimes(1);
			bpmCommonStatmentDao.create(po);
		}
	}
	
	/**
	 * 判断是否已经存在记录
	 * @param content 内容
	 * @param userId 用户Id
	 * @param actionName 操作名称
	 * @return 已存在的记录，不存在时返回新的空记录
	 */
	private BpmCommonStatmentPo isExist(String content,String userId,String actionName){
		List<BpmCommonStatmentPo> list = bpmCommonStatmentQueryDao.findByParams(actionName, userId,content,null);
		// If the query returns several rows, only the first match is used.
		return BeanUtils.isNotEmpty(list) ? list.get(0) : new BpmCommonStatmentPo();
	}
	
	public void cancelOtherDefault(String action,String userId){
		bpmCommonStatmentDao.cancelOtherDefault(action,userId);
	}
	
	public void setDefault(){
		BpmCommonStatmentPo po = getData();
		// Other defaults for this action and creator are cleared before this record is set to Y
		// and updated.
		this.cancelOtherDefault(po.getAction(), po.getCreateBy());
		po.setIsDefault("Y");
		this.update();
	}
}
