/*
 * Exports a deployed definition, together with its reminder, trigger flow and an authorization, to
 * an XML file in a temporary folder, then parses it back and checks that each part survives.
 * operationJudgment then compares XML with the stored definition: unchanged XML gives "pass", and
 * XML with an added user task gives "Operation-Add".
 */
package com.lc.ibps.bpmn.repository.impl;

import static org.junit.Assert.*;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.domain.*;
import com.lc.ibps.bpmn.persistence.entity.*;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.annotation.Resource;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BpmDefineRepositoryImplTest extends BpmTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Resource
    private BpmDefineRepository repo;

    @Test
    public void exportParseAndJudge() throws Exception {
        BpmDefinePo def = deploy("bpmn/sign.bpmn20.xml");
        // Reuses the trigger flow test's helper with action agree, which the node's agree button
        // allows.
        BpmTrigerFlowTest.saveNode(def.getId(), "agree");
        BpmAuthPo auth = new BpmAuthPo();
        auth.setName("授权");
        // The rights owner is of type all, and the rights definition refers to this definition's
        // key, which is checked again after parsing.
        auth.setRightsOwner("[{\"type\":\"all\"}]");
        auth.setRightsDef("[{\"defKey\":\"" + def.getDefKey() + "\",\"defName\":\"n\",\"rights\":\"{}\"}]");
        BpmAuth authDomain = AppUtil.getBean(BpmAuth.class);
        authDomain.setData(auth);
        authDomain.save();

        repo.export(Arrays.asList(def.getId()), tmp.getRoot().getPath());
        // The exported file is named after the definition key and id, joined by an underscore, and
        // is read back as UTF-8.
        String text = new String(Files.readAllBytes(new File(tmp.getRoot(), def.getDefKey() + "_" + def.getId() + ".xml").toPath()), "UTF-8");
        BpmDefinePo back = repo.parse(text, DataFormat.XML);
        assertEquals(Arrays.asList(def.getId(), def.getDefKey(), def.getBpmnXml(), "催办", "agree", "授权", def.getDefKey()),
                Arrays.asList(back.getDefId(), back.getDefKey(), back.getBpmnXml(), back.getReminders().get(0).getName(),
                        back.getTrigerFlows().get(0).getAction(), back.getAuths().get(0).getName(),
                        back.getAuths().get(0).getRightsDefList().get(0).getDefKey()));
        assertEquals("pass", repo.operationJudgment(def.getId(), back.getBpmnXml()).get("operation"));
        // The replace adds userTask9 before every endEvent, so the judgment sees a newly added
        // node.
        String added = back.getBpmnXml().replace("<endEvent", "<userTask id=\"userTask9\"/><endEvent");
        assertEquals("Operation-Add", repo.operationJudgment(def.getId(), added).get("operation"));
    }
}
