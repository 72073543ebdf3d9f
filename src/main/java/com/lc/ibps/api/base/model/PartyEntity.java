package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：参与者实体（用户、组织、角色等）的标记接口。
 * </pre>
 */
public interface PartyEntity {
}
