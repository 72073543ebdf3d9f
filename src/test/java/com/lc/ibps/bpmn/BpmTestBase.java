/*
 * Base class for the module's Spring integration tests. The runner boots ibps-bpmn-context.xml and
 * injects the task DAO, and every test gets its current user set before it runs and cleared after
 * it. Subclasses deploy a BPMN resource with deploy, start an instance with start and list its
 * tasks with tasks.
 */
package com.lc.ibps.bpmn;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.service.impl.BpmProcInstServiceImpl;

/**
 * Boots the module's Spring context on MariaDB; the current user is u1 unless a test says otherwise.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath*:ibps-bpmn-context.xml")
public abstract class BpmTestBase {

    @Resource
    protected BpmTaskQueryDao bpmTaskQueryDao;

    @Before
    public void asU1() {
        ContextUtil.setCurrentUserId("u1");
        // Tests run as a non-super user.
        ContextUtil.setSuper(false);
    }

    @After
    public void clearUser() {
        // Clearing after each test keeps one test's user from leaking into the next test on the
        // same thread.
        ContextUtil.clear();
    }

    protected static String resource(String path) {
        // A missing resource makes getResourceAsStream return null, which fails here with
        // NullPointerException rather than IOException.
        try (InputStream in = BpmTestBase.class.getClassLoader().getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a definition with a fresh key through the BpmDefine domain, which deploys it. */
    protected BpmDefinePo deploy(String path) {
        return deployXml(resource(path));
    }

    protected BpmDefinePo deployXml(String bpmnXml) {
        // nanoTime gives each deploy its own key, so a test can deploy the same file several times
        // without a key clash.
        String key = "k" + System.nanoTime();
        // Resource files must give the process the exact text id="testFlow"; only that text is
        // replaced by the new key.
        String xml = bpmnXml.replace("id=\"testFlow\"", "id=\"" + key + "\"");
        BpmDefinePo po = new BpmDefinePo();
        po.setName(key);
        po.setDefKey(key);
        BpmDefineXmlPo xmlPo = new BpmDefineXmlPo();
        xmlPo.setBpmnXml(xml);
        po.setBpmDefineXmlPo(xmlPo);
        BpmDefine define = AppUtil.getBean(BpmDefine.class);
        define.setData(po);
        define.create();
        // Callers read the saved id with getId on this object after create.
        return po;
    }

    protected IBpmProcInst start(BpmDefinePo def, Map<String, Object> vars) {
        IbpsProcInstCmd cmd = new IbpsProcInstCmd();
        cmd.setDefId(def.getId());
        cmd.setSubject("测试");
        // A null map leaves the command's variables unset.
        if (vars != null) {
            cmd.setVariables(vars);
        }
        return AppUtil.getBean(BpmProcInstServiceImpl.class).startProcInst(cmd);
    }

    protected List<BpmTaskPo> tasks(IBpmProcInst inst) {
        return bpmTaskQueryDao.findByInstId(inst.getId());
    }
}
