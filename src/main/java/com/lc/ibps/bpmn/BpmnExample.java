/*
 * Runs the workflow module end to end in one process. It loads the Spring context, creates a
 * definition from a classpath BPMN file through BpmDefine, and starts an instance as user u1. It
 * then finishes the first task found for that instance and prints the tasks and approval records
 * before and after.
 */
package com.lc.ibps.bpmn;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.service.impl.BpmProcInstServiceImpl;

/**
 * 示例：启动模块的 Spring 上下文（MariaDB），经 BpmDefine 保存并发布一个小流程（userTask1 由 u1、userTask2 由 u2 办理），
 * 以 u1 启动实例，u1 同意 userTask1，打印每一步后的任务与审批记录。
 * 运行：mvn -q compile exec:java（先运行 scripts/start-db.sh）
 */
public class BpmnExample {

    public static void main(String[] args) throws IOException {
        // The context and the BPMN stream are both closed when the try block ends.
        try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("classpath*:ibps-bpmn-context.xml");
                InputStream in = BpmnExample.class.getResourceAsStream("/example/example-process.bpmn20.xml")) {
            BpmDefinePo def = new BpmDefinePo();
            def.setDefKey("example");
            def.setName("示例流程");
            def.setBpmDefineXmlPo(new BpmDefineXmlPo());
            // The whole file is read as UTF-8 and stored as a string on the definition's XML
            // object.
            def.getBpmDefineXmlPo().setBpmnXml(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            BpmDefine define = ctx.getBean(BpmDefine.class);
            define.setData(def);
            // create() is called directly, so the new-or-update choice made by save() is skipped.
            define.create();
            // Version and engine definition id are read back from the same def object after
            // create().
            System.out.println("deployed: " + def.getDefKey() + " version " + def.getVersion() + " -> " + def.getBpmnDefId());

            // Sets u1 as this thread's current user; the finally block removes it again.
            ContextUtil.setCurrentUserId("u1");
            IbpsProcInstCmd startCmd = new IbpsProcInstCmd();
            // def.getId() is read after create(), so the command points at the stored definition.
            startCmd.setDefId(def.getId());
            IBpmProcInst inst = ctx.getBean(BpmProcInstServiceImpl.class).startProcInst(startCmd);
            System.out.println("started by u1: " + inst.getId() + " 「" + inst.getSubject() + "」");
            print(ctx, inst);

            // Takes the first task listed for the instance. An empty list would throw at get(0).
            BpmTaskPo task = ctx.getBean(BpmTaskRepository.class).findByInstId(inst.getId()).get(0);
            // The command carries the task id, the action name agree and an opinion, and the
            // thread's user is still u1.
            ctx.getBean(BpmTaskActionService.class).finishTask(new IbpsTaskFinishCmd(task.getId(), "agree", "同意"));
            System.out.println("u1 agreed on " + task.getNodeId());
            print(ctx, inst);
        } finally {
            // Runs even when a step throws, so the user context never outlives main.
            ContextUtil.clear();
        }
    }

    /**
     * Lists each task of the instance with the ids of its candidate identities, then each approval
     * record. Auditor name and opinion are printed only when an auditor is set, so pending records
     * show just their status.
     */
    private static void print(ClassPathXmlApplicationContext ctx, IBpmProcInst inst) {
        for (BpmTaskPo t : ctx.getBean(BpmTaskRepository.class).findByInstId(inst.getId())) {
            System.out.println("  task " + t.getNodeId() + " " + t.getName() + " candidates=" + ctx.getBean(BpmTaskRepository.class)
                    .findIdentitysByTask(t.getId()).stream().map(i -> i.getId()).toList());
        }
        for (BpmApprovePo a : ctx.getBean(BpmApproveRepository.class).getByInstId(inst.getId())) {
            System.out.println("  approval " + a.getTaskKey() + " " + a.getTaskName() + " status=" + a.getStatus()
                    + (a.getAuditor() == null ? "" : " by " + a.getAuditorName() + " 「" + a.getOpinion() + "」"));
        }
    }
}
