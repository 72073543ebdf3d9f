// Stand-in for the platform's form service API (business object instances): implemented here by
// com.lc.ibps.form.stub.BoInstanceServiceStub over stub_bo_def / stub_bo_instance.
package com.lc.ibps.form.api;

import java.util.List;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * <pre> 
 * 描述：业务对象实例服务接口
 * </pre>
 */
public interface IBoInstanceService {

	/** Builds the model of the vo's JSON data as an instance of its business object; stores nothing. */
	APIResult<DataObjectModel> createDataObject(DataObjectVo dataObjectVo);

	/** Stores the vo's JSON data as an instance of its business object and returns its model. */
	APIResult<DataObjectModel> saveDataObject(DataObjectVo dataObjectVo);

	/** The rows of the sub table at the model's key (path "bo.subTable"), one model per row. */
	APIResult<List<DataObjectModel>> getDataObjectModels(DataObjectModel dataObject);
}
