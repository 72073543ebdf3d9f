// Stand-in for the engine vendor's patched-Activiti class (not in stock Activiti 5.22): the source
// object of GatewayMetJoinEvent, published when a parallel/inclusive gateway join is complete
// (all incoming executions have arrived). Public fields: the listeners read them directly.
package org.activiti.engine.impl.entity;

import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

public class GatewayMetJoinEventModel {

	/** The join gateway. */
	public ActivityImpl activity;
	/** The execution arriving at the gateway. */
	public ActivityExecution activityExecution;
	/** "ParallelMultiInstanceEnd" when the join closes a parallel multi-instance (call) sub process, else null. */
	public String flag;
	/** NodeType key of the gateway (parallelGateway, inclusiveGateway, ...), kept as a transit variable. */
	public String noteType;

	public GatewayMetJoinEventModel() {
	}

	public GatewayMetJoinEventModel(ActivityImpl activity, ActivityExecution activityExecution, String flag, String noteType) {
		this.activity = activity;
		this.activityExecution = activityExecution;
		this.flag = flag;
		this.noteType = noteType;
	}
}
