// Stand-in for the engine vendor's patched-Activiti class (not in stock Activiti 5.22): the Spring
// ApplicationEvent published when an execution arrives at a parallel/inclusive gateway join that
// still waits for others. Its source is a GatewayUnmetJoinEventModel.
package org.activiti.engine.impl.event;

import org.activiti.engine.impl.entity.GatewayUnmetJoinEventModel;
import org.springframework.context.ApplicationEvent;

public class GatewayUnmetJoinEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public GatewayUnmetJoinEvent(GatewayUnmetJoinEventModel source) {
		super(source);
	}
}
