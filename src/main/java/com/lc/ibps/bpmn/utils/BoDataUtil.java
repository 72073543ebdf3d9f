/*
 * Checks that submitted JSON carries the key of the business object bound to a process. It also
 * wraps a flat set of field values under a given bo key as a JSON string.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class BoDataUtil {

	
	/**
	 * 验证提交的BO是否存在
	 */
	public static void validBo(BpmProcExtendDefine bpmProcessDefExt, JSONObject jsonObj) {
		ProcBoDefine boDef=bpmProcessDefExt.getBoDefine();
		// A process with no bound business object is rejected before the key check.
		if(BeanUtils.isEmpty(boDef)){
			throw new RuntimeException("流程没有绑定bo");
		}
		
		vaildKey(boDef, jsonObj);
	}

	/**
	 * 验证是否有key为boDef.getKey()
	 */
	private static void vaildKey(ProcBoDefine boDef, JSONObject jsonObj) {
		Set<String> keys=jsonObj.keySet();
		String key=boDef.getKey();
		// Only the top-level key's presence is checked, not its value.
		if(!keys.contains(key)){
			throw new RuntimeException("提交数据不包含:"+key);
		}
	}

	/**
	 * 将多个bo值包装为以bokey为键的JSON字符串
	 * @param bokey			boDef.getKey()
	 * @param jsonObj		多个bo值
	 */
	public static String getBoJson(String bokey,JSONObject jsonObj) {
		
		Map<String, String> result=new HashMap<String, String>();
		Map<String, String> valueMap=new HashMap<String, String>();
		Iterator<String> it=jsonObj.keys();
		while(it.hasNext()){
			String key=it.next();
			// Each value is read with getString, so nested objects and numbers become strings.
			valueMap.put(key, jsonObj.getString(key));
		}
		// The inner map is serialized first, so the bokey value is itself a JSON string. For
		// example, key k with {"a":1} yields {"k":"{\"a\":\"1\"}"}.
		result.put(bokey, JSONObject.fromObject(valueMap).toString());
		return JSONObject.fromObject(result).toString();
	}
	
}
