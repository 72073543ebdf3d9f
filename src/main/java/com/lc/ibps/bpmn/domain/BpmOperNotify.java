/*
 * Saves process-handling notifications together with their recipient rows, deletes both, and marks
 * recipients as read. The DAOs are looked up from the application context in init rather than
 * injected. saveCascade saves the notification first so that its id can be stamped on each
 * recipient row. The read overloads all end in a per-recipient update.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 *	流程处理通知 Domain
 */
@Service
@Scope("prototype")
public class BpmOperNotify extends AbstractDomain<String, BpmOperNotifyPo> {
	private BpmOperNotifyDao bpmOperNotifyDao=null;
	private BpmOperNotifyQueryDao bpmOperNotifyQueryDao=null;
	private BpmOperNotifyRecerDao bpmOperNotifyRecerDao=null;
	
	/**
	 * Runs before the DAOs are used and registers the notify DAO with AbstractDomain.
	 */
	protected void init(){
		bpmOperNotifyDao=AppUtil.getBean(BpmOperNotifyDao.class);
		bpmOperNotifyQueryDao=AppUtil.getBean(BpmOperNotifyQueryDao.class);
		bpmOperNotifyRecerDao=AppUtil.getBean(BpmOperNotifyRecerDao.class);
		this.setDao(bpmOperNotifyDao);
	}
	
	@Override
	protected void onSave(){
		// Decides between insert and update. With an id set, the record counts as new only if no
		// stored row has that id. Without an id, the flag is left as it is.
		if(BeanUtils.isNotEmpty(this.getId())){
			this.setNewFlag(BeanUtils.isEmpty(bpmOperNotifyQueryDao.get(getId())));
		}
	}
	
	public void saveCascade(){
		// Saving first makes this.getId() available for the recipient rows.
		this.save();
		// When this flag is set, existing recipients are cleared so the list replaces them.
		// Otherwise the new rows are added beside the old ones.
		if(this.getData().isDelBeforeSave()){
			bpmOperNotifyRecerDao.deleteByMainId(this.getId());
		}
		if(BeanUtils.isNotEmpty(this.getData().getBpmOperNotifyRecerPoList())){
			for(BpmOperNotifyRecerPo bpmOperNotifyRecerPo:this.getData().getBpmOperNotifyRecerPoList()){
				bpmOperNotifyRecerPo.setNotifyId(this.getId());
				bpmOperNotifyRecerDao.create(bpmOperNotifyRecerPo);
			}
		}
	}
	
	public void deleteByIdsCascade(String[] ids){
		for(String id:ids){
			// Recipient rows are deleted before their parent notifications.
			bpmOperNotifyRecerDao.deleteByMainId(id);
		}
		this.deleteByIds(ids);
	}
	
	/**
	 * 已读
	 * 
	 * @param id
	 */
	public void read(String id) {
		// Marks the notification as read for the user taken from the current request context.
		this.read(id, ContextUtil.getCurrentUserId());
	}

	/**
	 * 已读
	 * 
	 * @param ids
	 */
	public void read(String[] ids) {
		if (BeanUtils.isEmpty(ids)) {
			return;
		}

		for (String id : ids) {
			this.read(id);
		}
	}

	/**
	 * 已读通知，将通知接收表中的（收件人）设置为已读
	 * @param id - 通知ID
	 * @param uid - 收件人ID
	 */
	public void read(String id,String uid) {
		// Only the recipient row for this notification and user is marked. Other recipients stay
		// unread.
		bpmOperNotifyRecerDao.read(id, uid);
	}
	
	public void read(String[] ids,String uid) {
		if (BeanUtils.isEmpty(ids)) {
			return;
		}
		for (String id : ids) {
			this.read(id, uid);
		}
	}
}
