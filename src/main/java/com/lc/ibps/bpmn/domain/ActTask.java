package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：引擎任务（ACT_RU_TASK） 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class ActTask extends AbstractDomain<String, ActTaskPo> {

	/**
	 * 该表没有写DAO（数据只在查询中使用），因此不设置DAO：本领域对象只承载数据，不能保存。
	 */
	@Override
	protected void init() {
	}
}
