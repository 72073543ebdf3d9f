/*
 * Three ThreadLocal maps, each created empty the first time a thread uses it, carry state through
 * one process action on that thread. Commands are set by instance id and read back by engine
 * listeners and handlers. Tasks are collected as they are created or changed, and commu vars pass
 * values between parent and child process. clearTaskByInstId and cleanCommuVars empty their
 * entries. Commands stay in their map until another command is set for the same id.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程动作的线程上下文。
 * 一次动作（启动、办理）在同一线程内经过服务、引擎监听与处理器，这里按线程保存：
 * 按流程实例ID（bpm_inst 的ID）存放的动作命令与本次动作产生的任务，以及调用子流程时父子流程间传递的公用变量。
 * </pre>
 */
public class BpmnContextUtil {

	private static final ThreadLocal<Map<String, ActionCmd>> ACTION_CMDS = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, List<BpmTaskPo>>> TASKS = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, Object>> COMMU_VARS = ThreadLocal.withInitial(HashMap::new);

	/**
	 * 以命令的流程实例ID为键放入办理命令，替换该实例原有的命令。
	 */
	public static void setActionCmd(IbpsTaskFinishCmd cmd) {
		// Uses the command's own instance id as the key, so the command must already know its
		// instance.
		setActionCmd(cmd.getInstId(), cmd);
	}

	/**
	 * 以流程实例ID为键放入动作命令（启动流程时命令还没有实例ID，由调用方给出）。
	 */
	public static void setActionCmd(String instId, ActionCmd cmd) {
		ACTION_CMDS.get().put(instId, cmd);
	}

	/**
	 * 取流程实例的动作命令；不在流程动作中（没有放入命令）时返回null。
	 */
	public static ActionCmd getActionCmd(String instId) {
		return ACTION_CMDS.get().get(instId);
	}

	/**
	 * 记下本次动作产生（或变更）的任务，按任务的流程实例ID归类；同一ID的任务只保留最后放入的一个。
	 */
	public static void addTask(BpmTaskPo task) {
		// Tasks are grouped by getProcInstId(). The list for an instance is created when its first
		// task arrives.
		List<BpmTaskPo> tasks = TASKS.get().computeIfAbsent(task.getProcInstId(), k -> new ArrayList<BpmTaskPo>());
		if (task.getId() != null) {
			// A task without an id is always appended. A task with an id replaces the earlier
			// entry with the same id and moves to the end. Example: adding A, B and then A again
			// gives [B, A].
			tasks.removeIf(t -> task.getId().equals(t.getId()));
		}
		tasks.add(task);
	}

	/**
	 * 本次动作中流程实例产生的任务，按放入顺序；没有时为空列表。
	 */
	public static List<BpmTaskPo> getTasks(String instId) {
		List<BpmTaskPo> tasks = TASKS.get().get(instId);
		// The list returned is a read-only view, so later addTask calls for the same instance show
		// up in it.
		return tasks == null ? Collections.<BpmTaskPo> emptyList() : Collections.unmodifiableList(tasks);
	}

	/**
	 * 清除流程实例记下的任务；动作命令保留。
	 */
	public static void clearTaskByInstId(String instId) {
		TASKS.get().remove(instId);
	}

	/**
	 * 设置公用变量（替换原有内容）。
	 */
	public static void setCommuVars(Map<String, Object> vars) {
		Map<String, Object> commuVars = COMMU_VARS.get();
		// The map is cleared first, so keys from an earlier call do not survive. A null argument
		// leaves it empty.
		commuVars.clear();
		if (vars != null) {
			commuVars.putAll(vars);
		}
	}

	/**
	 * 公用变量的副本，没有时为空Map。
	 */
	public static Map<String, Object> getCommuVars() {
		// Returns a copy, so changes made by the caller do not reach the thread's map.
		return new HashMap<String, Object>(COMMU_VARS.get());
	}

	public static void cleanCommuVars() {
		COMMU_VARS.get().clear();
	}
}
