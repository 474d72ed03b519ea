// Stand-in for the Baidu search SDK's RouteStep (one leg of a walking or transit route).
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final String instructions;
	private final int distance, duration;
	private final RouteNode entrance, exit;

	public RouteStep(String instructions, int distance, int duration, RouteNode entrance, RouteNode exit) {
		this.instructions = instructions;
		this.distance = distance;
		this.duration = duration;
		this.entrance = entrance;
		this.exit = exit;
	}

	public String getInstructions() {
		return instructions;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}
}
