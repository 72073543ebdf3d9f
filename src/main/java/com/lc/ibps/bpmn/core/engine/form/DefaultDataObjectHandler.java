/*
 * Fills fields of a form data object from the form initialization settings of a process
 * definition. A FormInitItem is taken from a node, where a subprocess node prefers the entry keyed
 * by its parent process definition key, or from the start event. The show or save field list is
 * then chosen from it, and each setting whose BO code matches is applied. A setting's value comes
 * from the identifier service, from a Groovy script run once per subtable row, or from one Groovy
 * script for the main object. Script placeholders in braces are rewritten into variable names
 * bound to values read from the data object or its subtables. getModelByBoCodeFromContext resolves
 * an instance's data object from the current action command or, without one, from storage.
 */
package com.lc.ibps.bpmn.core.engine.form;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.DataObjectHandler;
import com.lc.ibps.bpmn.core.xml.element.bpm.SourceType;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoInstanceService;
import com.lc.ibps.identifier.api.IIdentifierService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "dataObjectHandler"; it keeps no state besides its injected
 * services.
 */
@Service("dataObjectHandler")
public class DefaultDataObjectHandler implements DataObjectHandler {

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private GroovyScriptEngine groovyScriptEngine;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private BpmProcInstService bpmInstService;

	// 标识生成器
	@Autowired
	private IIdentifierService identifierService;
	@Autowired
	private IBoInstanceService boInstanceService;
	/**
	 * 获取节点表单初始化设置对象，子流程优先使用父流程对应的配置。
	 * @param instance
	 * @param nodeId 节点ID
	 * @return
	 */
	private FormInitItem getFormInitItem(IBpmProcInst instance, String nodeId){
		FormInitItem formInitItem = null;
		//节点定义
		IBpmNodeDefine bpmNodeDef = bpmDefineReader.getNode(instance.getProcDefId(), nodeId);

		//判断父流程是否为空
		if( !StringValidator.isZeroEmpty(instance.getParentInstId())){
			// The parent instance is loaded only when parentInstId is neither empty nor zero, and
			// its definition key selects the node's parent-specific init item.
			IBpmProcInst parentInst = bpmInstRepository.get(instance.getParentInstId());
			String defKey = parentInst.getProcDefKey();
			//从父节点获取表单初始化配置
			formInitItem = bpmNodeDef.getFormInitItemByParentKey(defKey);
			
			// A null here means no setting exists for this parent, so the node's own init item is
			// used instead.
			if(formInitItem != null){
				return formInitItem;
			}
		}
		
		return bpmNodeDef.getFormInitItem();
	}
	
	/**
	 * 获取流程开始节点初始化设置对象。
	 * @param defId 流程定义ID
	 * @return {@link FormInitItem}
	 */
	private FormInitItem getFormInitItem(String defId) {
		// 开始节点定义
		IBpmNodeDefine bpmNodeDef = bpmDefineReader.getStartEvent(defId);
	
		// Used by handShowData(defId, ...) and by the two-argument handSaveData.
		return bpmNodeDef.getFormInitItem();
	}
	
	/**
	 * A null init item yields null, which every caller treats as nothing to apply; isShow picks
	 * the show list, otherwise the save list.
	 */
	private List<FieldInitSetting> getFieldSetting(FormInitItem formInitItem, boolean isShow) {
		if(formInitItem == null){
			return null;
		}
		if(isShow){
			return formInitItem.getShowFieldsSetting();
		}
		
		return formInitItem.getSaveFieldsSetting();
	}

	/**
	 * Applies the start node's show settings, so it needs only a definition id and no instance.
	 */
	public void handShowData(String defId, DataObjectModel dataObject) {
		FormInitItem formInitItem = getFormInitItem(defId);
		List<FieldInitSetting> fieldInitSettings = getFieldSetting(formInitItem, true);
		
		if (fieldInitSettings == null) {
			return;
		}
		setDataObject(fieldInitSettings, dataObject);
	}
	
	@Override
	public void handSaveData(IBpmProcInst instance, DataObjectModel dataObject) {
		// Uses the start event of the instance's definition, not the node it is currently at.
		FormInitItem formInitItem = getFormInitItem(instance.getProcDefId());
		List<FieldInitSetting> fieldInitSettings = getFieldSetting(formInitItem, false);
	
		if (fieldInitSettings == null) {
			return;
		}
		setDataObject(fieldInitSettings, dataObject);
	}
	
	/**
	 * Uses the given node's save settings, with the subprocess parent override applied by
	 * getFormInitItem.
	 */
	public void handSaveData(IBpmProcInst instance, String nodeId, DataObjectModel dataObject) {
		FormInitItem formInitItem = getFormInitItem(instance, nodeId);
		List<FieldInitSetting> fieldInitSettings = getFieldSetting(formInitItem, false);
		
		if (fieldInitSettings == null) {
			return;
		}
		setDataObject(fieldInitSettings, dataObject);
	
	}
	
	/**
	 * Branches are checked in order: a SEQ_NO source type wins regardless of field name, then the
	 * subtable pattern, then a plain main-table assignment.
	 */
	private void setDataObject(List<FieldInitSetting> fieldInitSettings, DataObjectModel dataObject){
		for(FieldInitSetting setting : fieldInitSettings){
			//判断是否为同表单定义
			String boDefCode = dataObject.getBoDef().getCode();
			// Settings for other BO definitions are skipped; for example, a data object coded
			// "t_test" ignores a setting coded "t_order".
			if(!boDefCode.equals(setting.getBoDefCode())){
				continue;
			}
			
			Object data = null;
			//字段名
			String fieldName = setting.getFieldName();
			//值脚本
			String alias = setting.getSetting();
			//流水号
			if(setting.getSourceType().equals(SourceType.SEQ_NO.value())){
				//根据别名获取生成后的标识ID
				APIResult<String> nextResult = identifierService.getNextIdByAlias(alias);
				// On failure the exception stops the loop, and fields already set by earlier
				// settings keep their new values.
				if(nextResult.isSuccess()){
					data = nextResult.getData();
					//设置赋值
					dataObject.set(fieldName, data);
				}else{
					throw new BaseException(nextResult.getCause());
				}
			}else if(fieldName.matches("^\\w+\\.\\w+\\[i\\]\\.\\w+$")){	// 子表赋值
				columnCalc(fieldName,alias,dataObject);
			}else{
				//执行脚本
				data = getData(alias, dataObject);
				//设置赋值
				dataObject.set(fieldName, data);
			}
		}
	}
	
	
	/**
	 * 计算子表字段
	 * 
	 * @param fieldName
	 * @param script
	 * @param dataObject
	 */
	private void columnCalc(String fieldName, String script,DataObjectModel dataObject){
		// 获取子表路径、字段名
		Pattern regex = Pattern.compile("^(\\w+\\.\\w+)\\[i\\]\\.(\\w+)$");
		// For "t_test.multi_value[i].amount", group 1 is "t_test.multi_value" and group 2 is
		// "amount".
		Matcher regexMatcher = regex.matcher(fieldName);
		if(regexMatcher.matches()){
			String path = regexMatcher.group(1); // 子表路径
			String field = regexMatcher.group(2);// 字段名
			
			List<DataObjectModel> dataObjects = null;
			//设置路径
			dataObject.setKey(path);
			//根据路径获取子表模型
			APIResult<List<DataObjectModel>> dataObjectsResult = boInstanceService.getDataObjectModels(dataObject);
			// setKey above changes the key of the caller's data object to the subtable path, and
			// it stays changed after this method returns.
			if(dataObjectsResult.isFailed()){
				throw new BaseException(dataObjectsResult.getCause());
			}else{
				dataObjects =dataObjectsResult.getData();
				//数据对象不为空
				if (BeanUtils.isNotEmpty(dataObjects)) {
					// Each row gets its own script evaluation, so "[i]" placeholders in the script
					// read that row; the result is stored under the row's BO name plus the field,
					// and the rows are written back under the path.
					for (DataObjectModel subDataObject : dataObjects) {
						//根据子表值表达式计算后的值
						Object data = getData(script, subDataObject);
						//设置数据
						subDataObject.set(subDataObject.getBoDef().getName()+"."+field, data);
					}
					//为子表设置数据
					dataObject.setDataObjects(path, dataObjects);
				}
			}
		}
	}  
	
	
	/**
	 * 根据值表达式取值
	 * 
	 * @param script
	 * @param dataObject
	 * @return
	 */
	private Object getData(String script, DataObjectModel dataObject) {
		// Variables collected here become the Groovy bindings for the rewritten script.
		Map<String, Object> map = new HashMap<String, Object>();
		// 根据表达式从boInst提取值
		StringBuffer resultString = new StringBuffer();
		// Non-greedy, so "{t_test.a}+{t_test.b}" yields two separate placeholders.
		Pattern regex = Pattern.compile("\\{(.*?)\\}");	//表达式
		Matcher regexMatcher = regex.matcher(script);
		while (regexMatcher.find()) {
			String field = regexMatcher.group(1);
			String mapKey = buildScriptMap(field, dataObject, map);
			// An unrecognized placeholder gets no replacement, so its text, braces included, is
			// copied unchanged by the next append call.
			if (BeanUtils.isNotEmpty(mapKey)) {
				regexMatcher.appendReplacement(resultString, mapKey);	// 计算后值回填
			}
		}
		regexMatcher.appendTail(resultString);  
		// Example: "{t_test.amount}*2" becomes "bo_field_path_amount*2" with bo_field_path_amount
		// bound to the amount field's value.
		return groovyScriptEngine.executeObject(resultString.toString(), map);
	}
	
	
	/**
	 * Returns the variable name bound in map, or null when no form matches; names use only the
	 * last path segment, so two placeholders ending in the same name share one variable, the later
	 * value replacing the earlier.
	 */
	private String buildScriptMap(String boScript, DataObjectModel dataObject, Map<String, Object> map) {
		// 例如：t_test.multi_value[i].amount
		Pattern regex = Pattern.compile("^\\w+\\.\\w+\\[i\\]\\.(\\w+)$");
		Matcher regexMatcher = regex.matcher(boScript);
		// The "[i]" form reads the field straight from the given object, which in columnCalc is
		// one subtable row.
		if (regexMatcher.matches()) {
			String key = regexMatcher.group(1);
			Object fieldValue = dataObject.get(key);
			map.put("bo_field_path_" + key, fieldValue);
			return "bo_field_path_" + key;
		}

		// 例如：t_test.multi_value[]
		regex = Pattern.compile("^(\\w+\\.(\\w+))\\[\\]$");
		regexMatcher = regex.matcher(boScript);
		// The "[]" form binds the whole list of row models, keyed by the subtable name.
		if (regexMatcher.matches()) {
			String path = regexMatcher.group(1); // 子表路径
			String key = regexMatcher.group(2);
			
			List<DataObjectModel> dataObjects = null;
			dataObject.setKey(path);
			//根据子表路径获取子表对象模型
			APIResult<List<DataObjectModel>> dataObjectsResult = boInstanceService.getDataObjectModels(dataObject);
			if(dataObjectsResult.isFailed()){
				throw new BaseException(dataObjectsResult.getCause());
			}else{
				dataObjects =dataObjectsResult.getData();
			}
			
			map.put("bo_field_path_" + key, dataObjects);
			return "bo_field_path_" + key;
		}

		// 例如：t_test.multi_value[].amount，并且获得的是子表的某个字段的数组。
		regex = Pattern.compile("^(\\w+\\.\\w+)\\[\\]\\.(\\w+)$");
		regexMatcher = regex.matcher(boScript);
		if (regexMatcher.matches()) {
			String path = regexMatcher.group(1); // 子表路径
			String key = regexMatcher.group(2); // 字段
			
			List<Object> list = new ArrayList<Object>();
			List<DataObjectModel> dataObjects = null;
			dataObject.setKey(path);
			//根据子表路径获取子表对象模型
			APIResult<List<DataObjectModel>> dataObjectsResult = boInstanceService.getDataObjectModels(dataObject);
			if(dataObjectsResult.isFailed()){
				throw new BaseException(dataObjectsResult.getCause());
			}else{
				dataObjects =dataObjectsResult.getData();
			}
			
			// Collects the field from every row in the order returned by the service, giving the
			// script an array of values.
			for (DataObjectModel subDataObject : dataObjects) {
				Object fieldValue = subDataObject.get(key);
				list.add(fieldValue);
			}
			
			map.put("bo_field_path_" + key, list);
			return "bo_field_path_" + key;
		}

		// 例如：t_test.amount
		regex = Pattern.compile("^\\w+\\.(\\w+)$");
		regexMatcher = regex.matcher(boScript);
		// A plain "table.field" reads the field directly from the given object.
		if (regexMatcher.matches()) {
			String key = regexMatcher.group(1);
			Object fieldValue = dataObject.get(key);
			map.put("bo_field_path_" + key, fieldValue);
			return "bo_field_path_" + key;
		}

		return null;
	}
	
	/**
	 * Applies the node's show settings, with the subprocess parent override applied by
	 * getFormInitItem.
	 */
	public void handShowData(IBpmProcInst instance, String nodeId, DataObjectModel dataObject){
		FormInitItem formInitItem = getFormInitItem(instance, nodeId);
		List<FieldInitSetting> fieldInitSettings = getFieldSetting(formInitItem, true);
		
		if (fieldInitSettings == null) {
			return;
		}
		setDataObject(fieldInitSettings, dataObject);
	}

	public DataObjectModel getModelByBoCodeFromContext(String instanceId, String boCode) {
		// A command exists only when the instance is being processed in the current workflow
		// context.
		ActionCmd cmd = BpmnContextUtil.getActionCmd(instanceId);
		//非工作流环境调用
		if(BeanUtils.isEmpty(cmd)){
			// Outside a workflow the stored instance's BO data is returned, and boCode is not
			// consulted on this path.
			IBpmProcInst bpmProcessInstance = bpmInstService.getProcInst(instanceId);
			DataObjectModel dataObject = bpmBoService.getDataObjectModelByInst(bpmProcessInstance);
			return dataObject;
		}
		@SuppressWarnings("unchecked")
		Map<String,DataObjectModel> boMap = (Map<String, DataObjectModel>) cmd.getTransitVars("bo_inst_");
		// The "bo_inst_" transit variable maps BO codes to data objects; without it there is
		// nothing to look up.
		if(boMap == null){
			return null;
		}
		return boMap.get(boCode);
	}

}
