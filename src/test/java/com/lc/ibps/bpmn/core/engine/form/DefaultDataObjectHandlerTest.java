/*
 * Checks DefaultDataObjectHandler.handSaveData on a started instance of form.bpmn20.xml. The
 * handler is expected to fill computed fields into the submitted data, including a number drawn
 * from a sequence and values in sub-table rows.
 */
package com.lc.ibps.bpmn.core.engine.form;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.model.DataObjectModel.BoDef;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

public class DefaultDataObjectHandlerTest extends BpmTestBase {
    @Resource
    private DefaultDataObjectHandler handler;
    @Resource
    private DataSource dataSource;

    @Test
    public void handSaveData() {
        IBpmProcInst inst = start(deploy("bpmn/form.bpmn20.xml"), null);
        DataObjectModel data = new DataObjectModel(new BoDef("t", "t"), "{\"price\":2,\"qty\":3}");
        handler.handSaveData(inst, data);
        // total is expected to be price times quantity: 2 × 3 = 6.
        assertEquals(6, data.get("total"));
        // The sequence's current value and date are read back from stub_identifier, so the
        // expected number matches whatever value the handler just took.
        Map<String, Object> seq = new JdbcTemplate(dataSource).queryForMap("SELECT CUR_VALUE_, CUR_DATE_ FROM stub_identifier WHERE ALIAS_ = 'seq_demo'");
        // Expected format: SQ, then the sequence date, then the value zero-padded to four digits;
        // a value of 7 gives SQ, the date and 0007.
        assertEquals(String.format("SQ%s%04d", seq.get("CUR_DATE_"), seq.get("CUR_VALUE_")), data.get("no"));
    }

    @Test
    public void subTableRules() {
        DataObjectModel data = new DataObjectModel(new BoDef("t_test", "t_test"), "{\"multi_value\":[{\"price\":1},{\"price\":4}]}");
        handler.handSaveData(start(deploy("bpmn/form.bpmn20.xml"), null), data);
        // Each row gains amount = price × 2 (1→2, 4→8), and the main record gains sum = 1 + 4 = 5.
        // The whole JSON string is compared, so key order matters too.
        assertEquals("{\"multi_value\":[{\"price\":1,\"amount\":2},{\"price\":4,\"amount\":8}],\"sum\":5}", data.getData());
    }
}
