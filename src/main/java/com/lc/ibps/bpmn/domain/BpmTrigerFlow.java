/*
 * Stores each node's triggered-flow settings for a process definition, along with their parameter
 * rows. save(defId, nodes) removes each node's stored settings and parameters. It then checks
 * every configured trigger against the node's buttons by code or alias and saves it through
 * saveCascade, which writes the record and re-creates its parameters. deleteByIdsCascade removes
 * the parameters of stored records before deleting the records. onSave marks a record new when its
 * set id is not yet stored.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：BPM_TRIGER_FLOW 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmTrigerFlow extends AbstractDomain<String, BpmTrigerFlowPo> {
	private BpmTrigerFlowDao bpmTrigerFlowDao = null;

	private BpmTrigerFlowQueryDao bpmTrigerFlowQueryDao = null;

	private BpmTrigerParamDao bpmTrigerParamDao = null;


	@Override
	protected void init() {
		this.bpmTrigerFlowDao = AppUtil.getBean(BpmTrigerFlowDao.class);
		this.bpmTrigerFlowQueryDao = AppUtil.getBean(BpmTrigerFlowQueryDao.class);
		this.bpmTrigerParamDao = AppUtil.getBean(BpmTrigerParamDao.class);
		setDao(this.bpmTrigerFlowDao);
	}

	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			this.setNewFlag(BeanUtils.isEmpty(this.bpmTrigerFlowQueryDao.get(getId())));
		}
	}

	public void saveCascade() {
		this.save();
		if (this.getData().isDelBeforeSave()) {
			// When the flag is set, the stored parameters are removed so the list below replaces
			// them.
			bpmTrigerParamDao.deleteByMainId(getData().getId());
		}
		if (BeanUtils.isNotEmpty(this.getData().getBpmTrigerParamPoList())) {
			for (BpmTrigerParamPo bpmTrigerParamPo : this.getData()
					.getBpmTrigerParamPoList()) {
				// The id is cleared before create so each parameter is inserted without any id it
				// carried in.
				bpmTrigerParamPo.setId(null);
				bpmTrigerParamPo.setTrigerId(getData().getId());
				bpmTrigerParamDao.create(bpmTrigerParamPo);
			}
		}
	}

	public void deleteByIdsCascade(String[] ids) {
		for (String id : ids) {
			// Only ids that resolve to a stored record have their parameters removed; every id is
			// still passed to deleteByIds.
			BpmTrigerFlowPo po = bpmTrigerFlowQueryDao.get(id);
			if (BeanUtils.isNotEmpty(po) && BeanUtils.isNotEmpty(po.getId())) {
				bpmTrigerParamDao.deleteByMainId(po.getId());
			}
		}
		this.deleteByIds(ids);
	}
	
	/**
	 * 保存各节点的触发流程配置
	 * @param defId
	 * @param nodes
	 */
	public void save(String defId, List<BpmDefineNode> nodes) {
		List<ITrigerFlow> trigerFlows = null;
		for (BpmDefineNode node : nodes) {
			trigerFlows = node.getTrigerFlows();
			// The node's stored settings are removed first, parameters before flows, so its
			// configuration is fully replaced. A node with no triggers ends up with none stored.
			List<BpmTrigerFlowPo> opoList = bpmTrigerFlowQueryDao.findByDefIdAndNodeId(defId, node.getId());
			if(BeanUtils.isNotEmpty(opoList)){
				for (BpmTrigerFlowPo po : opoList) {
					bpmTrigerParamDao.deleteByMainId(po.getId());
				}
				bpmTrigerFlowDao.deleteByProcNodeId(defId, node.getId());
			}			
			
			if (BeanUtils.isEmpty(trigerFlows)) {
				continue;
			}
			
			for (ITrigerFlow trigerFlow : trigerFlows) {
				List<Button> btns = node.getButtons();
				// 当前节点没有配置按钮时不允许配置触发流程
				if(BeanUtils.isEmpty(btns)){
					throw new BaseException("节点【" + node.getId() + "】没有配置按钮，不允许配置触发流程！");
				}
				boolean hasBtn = false;
				for(Button btn: btns){
					// The match ignores case on either the button code or the alias. For example,
					// action "agree" matches a button whose code is "AGREE".
					if(btn.getCode().equalsIgnoreCase(trigerFlow.getAction()) || btn.getAlias().equalsIgnoreCase(trigerFlow.getAction())){
						hasBtn = true;
					}
				}
				if(!hasBtn){
					throw new BaseException("节点【" + node.getId() + "】没有配置对应的按钮[【" + trigerFlow.getAction() + "】，不允许配置触发流程！");
				}				
				// Each trigger replaces this instance's data and is saved with its parameters as
				// its own record.
				setData((BpmTrigerFlowPo)trigerFlow);
				saveCascade();
			}
		}
	}
}
