// Stand-in for the platform's form service (business object instances): business object
// definitions and their sub tables in stub_bo_def, instances stored as JSON in stub_bo_instance;
// builds the data models of instances and of their sub-table rows.
package com.lc.ibps.form.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.model.DataObjectModel.BoDef;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.form.api.IBoInstanceService;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@Service
public class BoInstanceServiceStub extends JdbcServiceStub implements IBoInstanceService {

	@Override
	public APIResult<DataObjectModel> createDataObject(DataObjectVo vo) {
		return build(vo, false);
	}

	@Override
	public APIResult<DataObjectModel> saveDataObject(DataObjectVo vo) {
		return build(vo, true);
	}

	/**
	 * The definition is the one of the vo's code and version (the latest version when none is
	 * given). When stored, the instance id is the data's "id" when it has one (the stored row is
	 * then replaced), else a new one.
	 */
	private APIResult<DataObjectModel> build(DataObjectVo vo, boolean store) {
		return call(() -> {
			List<Map<String, Object>> defs = jdbcTemplate.queryForList("SELECT CODE_, VERSION_, NAME_ FROM stub_bo_def"
					+ " WHERE CODE_ = ? AND PARENT_CODE_ IS NULL AND (? IS NULL OR VERSION_ = ?) ORDER BY VERSION_ DESC LIMIT 1",
					vo.getBoCode(), vo.getVersion(), vo.getVersion());
			if (defs.isEmpty()) throw new IllegalArgumentException("业务对象[" + vo.getBoCode() + "]版本[" + vo.getVersion() + "]不存在");
			Map<String, Object> def = defs.get(0);
			String name = (String) def.get("NAME_");
			JSONObject data = JSONObject.fromObject(vo.getData());
			DataObjectModel model = new DataObjectModel(new BoDef(vo.getBoCode(), name), data);
			model.setBoName(name);
			if (!store) return model;

			String id = data.optString("id", "");
			if (id.isEmpty()) {
				id = UUID.randomUUID().toString();
				data.put("id", id);
			}
			jdbcTemplate.update("INSERT INTO stub_bo_instance (ID_, BO_CODE_, BO_VERSION_, DATA_) VALUES (?, ?, ?, ?)"
					+ " ON DUPLICATE KEY UPDATE BO_CODE_ = VALUES(BO_CODE_), BO_VERSION_ = VALUES(BO_VERSION_), DATA_ = VALUES(DATA_)",
					id, vo.getBoCode(), def.get("VERSION_"), model.getData());
			return model;
		});
	}

	/**
	 * The last segment of the key names a sub table of the model's business object; its rows are
	 * the JSON array at that path in the model's data (none yields an empty list). The row models
	 * share the JSON objects of the parent's data.
	 */
	@Override
	public APIResult<List<DataObjectModel>> getDataObjectModels(DataObjectModel dataObject) {
		return call(() -> {
			String path = dataObject.getKey();
			if (path == null || path.trim().isEmpty()) throw new IllegalArgumentException("未指定子表路径");
			String subName = path.substring(path.lastIndexOf('.') + 1);
			String parentCode = dataObject.getBoDef().getCode();
			List<String> subCodes = jdbcTemplate.queryForList("SELECT DISTINCT CODE_ FROM stub_bo_def WHERE PARENT_CODE_ = ? AND NAME_ = ?",
					String.class, parentCode, subName);
			if (subCodes.isEmpty()) throw new IllegalArgumentException("业务对象[" + parentCode + "]没有子表[" + subName + "]");

			List<DataObjectModel> list = new ArrayList<DataObjectModel>();
			Object rows = dataObject.get(path);
			if (rows instanceof JSONArray) {
				for (Object row : (JSONArray) rows) {
					if (!(row instanceof JSONObject)) continue;
					DataObjectModel model = new DataObjectModel(new BoDef(subCodes.get(0), subName), (JSONObject) row);
					model.setBoName(subName);
					list.add(model);
				}
			}
			return list;
		});
	}
}
