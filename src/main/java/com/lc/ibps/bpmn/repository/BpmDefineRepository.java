/*
 * Declares the repository for BpmDefine over BpmDefinePo rows. Beyond the inherited operations, it
 * covers deletion checks, export to a file path, and lookups by id, key, BPMN ids and
 * business-object codes. It also covers conversion between a definition and text in a given
 * DataFormat, and queries that take the current user and a super-user flag. Many lookups come as
 * overload pairs, where the extra flag chooses caching or XML loading.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.query.BpmDefFieldSorts;
import com.lc.ibps.bpmn.persistence.query.BpmDefQueryFields;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程定义 仓储接口
 * </pre>
 */
public interface BpmDefineRepository extends IRepository<String, BpmDefinePo, BpmDefine> {

	/**
	 * The two cannotDelete overloads differ in result: this one returns a String, while the one
	 * taking isSuper returns nothing.
	 */
	String cannotDelete(QueryFilter queryFilter, String curUser, String... ids);

	void cannotDelete(QueryFilter queryFilter, String curUser, Boolean isSuper, String... ids);

	void export(List<String> idList, String realFilePath);

	List<BpmDefinePo> find(BpmDefQueryFields bpmDefQueryFields, FieldRelation fieldRelation, BpmDefFieldSorts bpmDefFieldSorts);

	List<BpmDefinePo> findByBoCodes(String... boCodes);

	List<BpmDefinePo> findByMap(Map<String, Object> map);

	List<BpmDefinePo> findCallActivity(String parentDefId);

	List<BpmDefinePo> findHisByDefKey(String defKey);

	/**
	 * Overloads the inherited get with a flag that callers use to choose whether a cached copy may
	 * be used.
	 */
	BpmDefinePo get(String id, boolean isCache);

	BpmDefinePo getByBpmnDefId(String bpmnDefId);

	BpmDefinePo getByBpmnDeployId(String bpmnDeployId);

	BpmDefinePo getByDefId(String defId);

	/**
	 * Like getByDefId(String) but lets the caller choose whether the XML is loaded. The same
	 * pairing exists for getByDefKey.
	 */
	BpmDefinePo getByDefId(String defId, boolean needXml);

	BpmDefinePo getByDefKey(String defKey);

	BpmDefinePo getByDefKey(String defKey, boolean needXml);

	BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, String srcDefId);

	String getDefIdByBpmnDefId(String bpmnDefId);

	Integer getMaxVersion(String defKey);

	/**
	 * load and parse form a pair: load turns a BpmDefinePo into a String in the given DataFormat,
	 * and parse turns such a String back into a BpmDefinePo.
	 */
	String load(BpmDefinePo po, DataFormat dataFormat);

	Map<String, Object> operationJudgment(String defId, String defXml);

	BpmDefinePo parse(String str, DataFormat dataFormat);

	/**
	 * Two query overloads: this one filters by QueryFilter with the current user and a super-user
	 * flag, and the next one uses query fields, a relation and a Page.
	 */
	List<BpmDefinePo> query(QueryFilter queryFilter, String curUser, boolean isSuper);

	List<BpmDefinePo> query(BpmDefQueryFields bpmDefQueryFields, FieldRelation fieldRelation, Page page);

	List<BpmDefinePo> queryByFavorites(QueryFilter queryFilter, String curUser, boolean isSuper);

	List<BpmDefinePo> queryDef(String curUser, boolean isSuper);

}
