/*
 * Unit tests for BoDataUtil's check that submitted JSON carries the bound business object, its
 * wrapping of data as a JSON string, and DataObjectUtil's removal of sub-table data.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import net.sf.json.JSONObject;

public class BoDataUtilTest {

    private static void assertInvalid(BpmProcExtendDefine ext, String json, String message) {
        try {
            BoDataUtil.validBo(ext, JSONObject.fromObject(json));
            // `fail()` throws AssertionError, not a RuntimeException, so it escapes the catch when
            // validation passes.
            fail();
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void validBoAndGetBoJson() {
        BpmProcExtendDefine ext = new BpmProcExtendDefine();
        // With no bo bound, validation fails whatever the data.
        assertInvalid(ext, "{\"t\":{}}", "流程没有绑定bo");
        ProcBoDefine bo = new ProcBoDefine();
        bo.setKey("t");
        ext.setBoDefine(bo);
        // The submitted JSON must have a top-level key equal to the bo key.
        assertInvalid(ext, "{\"x\":{}}", "提交数据不包含:t");
        BoDataUtil.validBo(ext, JSONObject.fromObject("{\"t\":{}}"));
        // The data is nested as a JSON string under the key, with the number 1 stored as the
        // string "1".
        assertEquals("{\"t\":\"{\\\"a\\\":\\\"1\\\"}\"}", BoDataUtil.getBoJson("t", JSONObject.fromObject("{\"a\":1}")));
    }

    @Test
    public void handlerBODataRemovesSubTablesMarkedY() {
        DataObjectModel model = new DataObjectModel(new DataObjectModel.BoDef("t_test", "t_test"), "{\"a\":1,\"s1\":[1],\"s2\":[2]}");
        // A null table map leaves the model unchanged.
        DataObjectUtil.handlerBOData("{\"table\":null}", Collections.singletonList(model));
        // Keys take the form table$$subtable. s1, marked y, is removed from the data; s2, marked
        // n, stays.
        DataObjectUtil.handlerBOData("{\"table\":{\"t_test$$s1\":\"y\",\"t_test$$s2\":\"n\"}}", Collections.singletonList(model));
        assertEquals("{\"a\":1,\"s2\":[2]}", model.getData());
    }
}
