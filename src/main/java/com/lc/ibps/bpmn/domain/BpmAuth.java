/*
 * Process authorization aggregate. Saving writes the auth row, then registers its rights owners
 * with the rights service under the BPM_AUTH key, then replaces its definition rows, which are
 * parsed from a JSON array. Deleting follows the same order: rows, child definitions, then rights
 * records. A failed service result becomes a BaseException. The child BpmAuthDef domain is created
 * in init and reused on both paths.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.api.common.rights.constants.RightsKey;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.IRightsDefService;
import com.lc.ibps.common.rights.vo.RightsVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 *  Bpm权限聚合根 
 * </pre>
 *  
 */
@Service
@Scope(value = "prototype")
public class BpmAuth extends AbstractDomain<String, BpmAuthPo> {
	
	@Resource
	private BpmAuthDao bpmAuthDao;
	
	@Resource
	private BpmAuthDefRepository bpmAuthDefRepository;
	
	@Autowired
	private IRightsDefService rightsDefService;
	
	private BpmAuthDef bpmAuthDefDomain;
	
	protected void init() {
		this.setDao(bpmAuthDao);
		bpmAuthDefDomain = this.bpmAuthDefRepository.newInstance();
	}
	
	@Override
	public void save() {
		super.save();
		BpmAuthPo bpmAuth = this.getData();
		//执行人权限
		APIResult<Void> saveResult = this.rightsDefService.saveVo(new RightsVo(this.getId(), RightsKey.BPM_AUTH.getKey(),bpmAuth.getRightsOwner()));
		// super.save runs first, so the auth id is available here. A failed result aborts with the
		// service's cause before any definitions are written.
		if(saveResult.isFailed()) throw new BaseException(saveResult.getCause());
		
		//授权定义
		saveRightsDef(this.getId(),bpmAuth.getRightsDef());
	}
	
	/**
	 * 
	 * <pre> 
	 * 保存授权定义
	 * </pre>
	 *
	 * @param authId    授权ID
	 * @param rightsDef 授权定义json
	 */
	private void saveRightsDef(String authId, String rightsDef){
		// Empty JSON leaves existing definitions untouched. Otherwise each array element is cast
		// to an object read for defKey, defName and rights, and the resulting list replaces the
		// auth's previous definitions.
		if(JsonUtil.isEmpty(rightsDef)){
			return;
		}
		JSONArray jsonArray=JSONArray.fromObject(rightsDef);
		List<BpmAuthDefPo> bpmAuthDefList = new ArrayList<BpmAuthDefPo>();
		for (Object obj : jsonArray) {
			JSONObject json = (JSONObject) obj;
			BpmAuthDefPo bpmAuthDef = new BpmAuthDefPo();
			bpmAuthDef.setDefKey(json.getString("defKey"));
			bpmAuthDef.setDefName(json.getString("defName"));
			bpmAuthDef.setRights(json.getString("rights"));
			bpmAuthDefList.add(bpmAuthDef);
		}
		
		bpmAuthDefDomain.save(authId, bpmAuthDefList);
	}

	@Override
	public void deleteByIds(String... ids_) {
		super.deleteByIds(ids_);
		//删除授权子定义
		bpmAuthDefDomain.delByAuthIds(ids_);
		//执行人权限
		APIResult<Void> removeResult = this.rightsDefService.removeByTypeIds(RightsKey.BPM_AUTH.getKey(), ids_);
		// A failure here throws after the rows and definitions have already been deleted in this
		// call.
		if(removeResult.isFailed()) throw new BaseException(removeResult.getCause());
	}
}
