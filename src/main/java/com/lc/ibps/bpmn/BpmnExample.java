package com.lc.ibps.bpmn;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：启动模块的 Spring 上下文（MariaDB），部署一个小流程，启动实例并打印它的第一个任务。
 * 运行：mvn -q compile exec:java（先运行 scripts/start-db.sh）
 */
public class BpmnExample {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("classpath*:ibps-bpmn-context.xml")) {
            RepositoryService repositoryService = ctx.getBean(RepositoryService.class);
            String deploymentId = repositoryService.createDeployment().name("example")
                    .addClasspathResource("example/example-process.bpmn20.xml").deploy().getId();
            ProcessDefinition def = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
            System.out.println("deployed: " + def.getId() + " key=" + def.getKey() + " name=" + def.getName()
                    + " version=" + def.getVersion());

            ProcessInstance inst = ctx.getBean(RuntimeService.class).startProcessInstanceById(def.getId(), "example-1");
            for (Task task : ctx.getBean(TaskService.class).createTaskQuery().processInstanceId(inst.getId()).list()) {
                System.out.println("instance " + inst.getId() + " task: " + task.getTaskDefinitionKey() + " " + task.getName()
                        + " assignee=" + task.getAssignee());
            }
        }
    }
}
