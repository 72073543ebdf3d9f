package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：引擎历史任务（ACT_HI_TASKINST） 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class ActHiTaskInst extends AbstractDomain<String, ActHiTaskInstPo> {

	/**
	 * 该表没有写DAO（数据只在查询中使用），因此不设置DAO：本领域对象只承载数据，不能保存。
	 */
	@Override
	protected void init() {
	}
}
