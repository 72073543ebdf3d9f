// Stand-in for the engine vendor's patched Activiti (stock Activiti 5.22 publishes nothing at a
// gateway join): a BPMN parse handler (register it in the engine configuration's
// postBpmnParseHandlers) that gives every parallel and inclusive gateway with more than one
// incoming sequence flow a behavior which, when an execution arrives at the join, publishes
// GatewayMetJoinEvent (all incoming executions have arrived, the gateway is about to leave) or
// GatewayUnmetJoinEvent (the gateway still waits) as a Spring event, then runs the stock behavior.
package org.activiti.engine.impl.bpmn.parser.handler;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.activiti.bpmn.model.BaseElement;
import org.activiti.bpmn.model.InclusiveGateway;
import org.activiti.bpmn.model.ParallelGateway;
import org.activiti.engine.impl.bpmn.behavior.InclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.ParallelGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.parser.BpmnParse;
import org.activiti.engine.impl.entity.GatewayMetJoinEventModel;
import org.activiti.engine.impl.entity.GatewayUnmetJoinEventModel;
import org.activiti.engine.impl.event.GatewayMetJoinEvent;
import org.activiti.engine.impl.event.GatewayUnmetJoinEvent;
import org.activiti.engine.impl.pvm.PvmActivity;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.parse.BpmnParseHandler;

public class GatewayJoinEventParseHandler implements BpmnParseHandler {

	@Override
	public Collection<Class<? extends BaseElement>> getHandledTypes() {
		List<Class<? extends BaseElement>> types = new ArrayList<Class<? extends BaseElement>>();
		types.add(ParallelGateway.class);
		types.add(InclusiveGateway.class);
		return types;
	}

	/** Runs after the stock gateway handler, so the activity already exists on the current scope. */
	@Override
	public void parse(BpmnParse bpmnParse, BaseElement element) {
		ActivityImpl activity = bpmnParse.getCurrentScope().findActivity(element.getId());
		if (activity == null) {
			return;
		}
		if (element instanceof ParallelGateway) {
			activity.setActivityBehavior(new ParallelJoinBehavior());
		} else {
			activity.setActivityBehavior(new InclusiveJoinBehavior());
		}
	}

	private static boolean isJoin(ActivityExecution execution) {
		return execution.getActivity().getIncomingTransitions().size() > 1;
	}

	private static void publish(boolean met, ActivityExecution execution, String noteType) {
		ActivityImpl activity = (ActivityImpl) execution.getActivity();
		if (met) {
			AppUtil.publishEvent(new GatewayMetJoinEvent(new GatewayMetJoinEventModel(activity, execution, null, noteType)));
		} else {
			AppUtil.publishEvent(new GatewayUnmetJoinEvent(new GatewayUnmetJoinEventModel(activity, execution, null, noteType)));
		}
	}

	/** Parallel join: met when every incoming sequence flow has an inactive execution waiting here. */
	public static class ParallelJoinBehavior extends ParallelGatewayActivityBehavior {
		private static final long serialVersionUID = 1L;

		@Override
		public void execute(ActivityExecution execution) throws Exception {
			if (isJoin(execution)) {
				PvmActivity activity = execution.getActivity();
				// The same count the stock behavior makes after inactivating the arriving execution.
				execution.inactivate();
				int joined = execution.findInactiveConcurrentExecutions(activity).size();
				publish(joined == activity.getIncomingTransitions().size(), execution, NodeType.PARALLELGATEWAY.getKey());
			}
			super.execute(execution);
		}
	}

	/** Inclusive join: met when no other active execution can still reach the gateway. */
	public static class InclusiveJoinBehavior extends InclusiveGatewayActivityBehavior {
		private static final long serialVersionUID = 1L;

		@Override
		public void execute(ActivityExecution execution) throws Exception {
			if (isJoin(execution)) {
				execution.inactivate();
				publish(!activeConcurrentExecutionsExist(execution), execution, NodeType.INCLUSIVEGATEWAY.getKey());
			}
			super.execute(execution);
		}
	}
}
