// Stand-in for the engine vendor's patched-Activiti class (not in stock Activiti 5.22): the Spring
// ApplicationEvent published when a parallel/inclusive gateway join is complete (all incoming
// executions have arrived). Its source is a GatewayMetJoinEventModel.
package org.activiti.engine.impl.event;

import org.activiti.engine.impl.entity.GatewayMetJoinEventModel;
import org.springframework.context.ApplicationEvent;

public class GatewayMetJoinEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public GatewayMetJoinEvent(GatewayMetJoinEventModel source) {
		super(source);
	}
}
