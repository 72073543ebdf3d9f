package com.lc.ibps.bpmn.service.impl;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.identity.IConditionCheck;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * <pre> 
 * 描述：代理条件校验。条件是JSON数组，每项 {"key":变量名,"op":比较符,"value":值}，
 * 比较符为 ==、!=、&gt;、&gt;=、&lt;、&lt;=、contains；各项都成立时条件成立。
 * 两边都是数字时按数值比较，否则按文本比较。
 * </pre>
 */
@Service
public class ConditionCheckImpl implements IConditionCheck {

	@Override
	public boolean check(String condition, Object data, Map<String, Object> vars) {
		JSONArray items = JSONArray.fromObject(condition);
		for (int i = 0; i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			Object actual = vars == null ? null : vars.get(item.optString("key"));
			if (!matches(actual, item.optString("op", "=="), item.optString("value"))) {
				return false;
			}
		}
		return true;
	}

	private boolean matches(Object actual, String op, String expected) {
		if (actual == null) {
			return "!=".equals(op);
		}
		String text = actual.toString();
		if ("contains".equals(op)) {
			return text.contains(expected);
		}
		int cmp;
		try {
			cmp = new BigDecimal(text).compareTo(new BigDecimal(expected));
		} catch (NumberFormatException e) {
			cmp = text.compareTo(expected);
		}
		switch (op) {
		case "!=": return cmp != 0;
		case ">": return cmp > 0;
		case ">=": return cmp >= 0;
		case "<": return cmp < 0;
		case "<=": return cmp <= 0;
		default: return cmp == 0;
		}
	}
}
