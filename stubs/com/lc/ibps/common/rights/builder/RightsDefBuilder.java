// Stand-in for the platform's rights JSON builder: turns rights definitions back into the owner
// JSON that RightsVo carries ([{"type":..,"id":..,"name":..}, ...]), so a saved owner list reads
// back in the form it was written.
package com.lc.ibps.common.rights.builder;

import java.util.List;

import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * <pre> 
 * 描述：权限定义JSON构建
 * </pre>
 */
public class RightsDefBuilder {

	public static String build(List<RightsDefPo> rightsDefList) {
		JSONArray array = new JSONArray();
		if (rightsDefList == null) {
			return array.toString();
		}
		for (RightsDefPo def : rightsDefList) {
			JSONObject json = new JSONObject();
			json.put("type", def.getType());
			if (def.getRightsId() != null) json.put("id", def.getRightsId());
			if (def.getRightsName() != null) json.put("name", def.getRightsName());
			array.add(json);
		}
		return array.toString();
	}
}
