package com.ralnonor.lwp.lucky_paper_lantern_free;

/**
 * Eases a set of float channels towards their targets, one step per frame, like a damped spring:
 * each step a channel's velocity keeps the damping share of itself and gains the speed share of
 * the distance left. A speed of 0 holds the channels still; a damping near 1 lets them swing past
 * their targets.
 */
public class Smoother {
	// A channel this close to its target, or one that passed it in the last step, has arrived.
	private static final float TOLERANCE = 0.001f;

	private float[] values, velocities;
	private boolean[] arrived;
	private float speed = 0.01f, damping = 0;

	public Smoother(float[] start) {
		values = start.clone();
		velocities = new float[start.length];
		arrived = new boolean[start.length];
	}

	// The share of the distance left that each step adds to the velocity.
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	// The share of the velocity that each step keeps.
	public void setDamping(float damping) {
		this.damping = damping;
	}

	// Takes one step of each channel towards its target and returns the current values.
	public float[] step(float[] targets) {
		for (int i = 0; i < values.length; i++) {
			float before = targets[i] - values[i];
			velocities[i] = velocities[i] * damping + before * speed;
			values[i] += velocities[i];
			float after = targets[i] - values[i];
			arrived[i] = Math.abs(after) < TOLERANCE || before * after < 0;
		}
		return values;
	}

	// Whether each channel reached its target in the last step.
	public boolean[] arrived() {
		return arrived;
	}
}
