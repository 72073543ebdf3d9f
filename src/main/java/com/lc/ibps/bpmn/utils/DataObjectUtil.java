/*
 * Strips data from business objects as a permission JSON directs. Each object is keyed by its
 * boName, or by its definition code when that is empty, and every entry of the permission's table
 * section whose value is y names a path to remove from the matching object.
 */
package com.lc.ibps.bpmn.utils;

import com.alibaba.druid.util.StringUtils;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.BeanUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

public class DataObjectUtil {

	public static void handlerBOData(String permission,List<DataObjectModel> dataObjects) {
		if(BeanUtils.isEmpty(dataObjects)) return;
		if(BeanUtils.isEmpty(permission))return;
		JSONObject permissionObj=JSONObject.fromObject(permission);
		Map<String, DataObjectModel> dataObjectsMap = new HashMap<>();
		for(DataObjectModel dataObject:dataObjects){
			String key=dataObject.getBoName();
			if(StringUtils.isEmpty(key)){
				key=dataObject.getBoDef().getCode();
			}
			// Objects with equal keys overwrite each other, so only the last one stays in the map.
			dataObjectsMap.put(key, dataObject);
		}
		//field
		Object fieldObj=permissionObj.get("field");
		if(BeanUtils.isNotEmpty(fieldObj)){
			
		}
		//table
		Object tableObj=permissionObj.get("table");
		if(BeanUtils.isNotEmpty(tableObj)){
			JSONObject tableJObject=JSONObject.fromObject(tableObj);
			Iterator<String> keys = tableJObject.keys();
			while (keys.hasNext()) {
				String  key=keys.next();
				String val=tableJObject.getString(key);
				if(!"y".equals(val))continue;//状态不是y的不处理
				removeValueFromBO(key, dataObjectsMap);
			}
		}
	}
	
	private static void removeValueFromBO(String path,Map<String, DataObjectModel> dataObjectsMap){
		// The path must start with word characters followed by $$; that prefix selects the object,
		// and every $$ becomes a dot. Example: order$$items gives key order and removal path
		// order.items; a path with no $$ is ignored.
		Pattern regex = Pattern.compile("^(\\w*)\\$\\$.*");
		Matcher regexMatcher = regex.matcher(path);
		if(regexMatcher.matches()){
			String key=regexMatcher.group(1);
			DataObjectModel dataObject=dataObjectsMap.get(key);
			// An unknown prefix is skipped without error.
			if(BeanUtils.isNotEmpty(dataObject)){
				String dataObjectKey=path.replaceAll("\\$\\$", ".");
				dataObject.removeKeyAndValue(dataObjectKey);
			}
		}
	}
}
