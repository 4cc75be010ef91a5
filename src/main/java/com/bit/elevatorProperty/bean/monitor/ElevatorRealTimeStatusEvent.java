/*
 * Carries one ElevatorRealTimeStatusBean as an event; the constructor and setter store the given
 * reference as is, without copying or null checks, so later changes to that bean show through.
 */
package com.bit.elevatorProperty.bean.monitor;

/**
 * 实时运行指标事件
 */
public class ElevatorRealTimeStatusEvent {
	private ElevatorRealTimeStatusBean realTimeStatusBean;

	public ElevatorRealTimeStatusEvent(ElevatorRealTimeStatusBean realTimeStatusBean) {
		this.realTimeStatusBean = realTimeStatusBean;
	}

	public ElevatorRealTimeStatusBean getRealTimeStatusBean() {
		return realTimeStatusBean;
	}

	public void setRealTimeStatusBean(ElevatorRealTimeStatusBean realTimeStatusBean) {
		this.realTimeStatusBean = realTimeStatusBean;
	}
}
