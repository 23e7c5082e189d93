/*
 * Carries a state, a text and an arbitrary object to EventBus subscribers; the setters return this
 * so calls can be chained, and each sendMessage overload posts a new instance to the default bus,
 * leaving any field it is not given as null.
 */
package com.welmenix.jumet.util;

import org.greenrobot.eventbus.EventBus;

public class EventMessage {

	public static enum State {
		SUCCESS,
		ERROR
	}

	public State what;
	public String message;
	public Object obj;

	public EventMessage setWhat(State what) {
		this.what = what;
		return this;
	}

	public EventMessage setMessage(String msg){
		this.message = msg;
		return this;
	}

	public EventMessage setObj(Object obj){
		this.obj = obj;
		return this;
	}


	/**
	 * In this overload what stays null, so subscribers that switch on it must allow for null.
	 */
	public static void sendMessage(Object obj){
		EventBus.getDefault().post(
				new EventMessage().setObj(obj));
	}

	public static void sendMessage(State state, String msg){
		EventBus.getDefault().post(
				new EventMessage().setMessage(msg).setWhat(state));
	}

	public static void sendMessage(Object obj , String msg){
		EventBus.getDefault().post(
				new EventMessage().setMessage(msg).setObj(obj));
	}

	public static void sendMessage(State state, String msg, Object obj){
		EventBus.getDefault().post(
				new EventMessage().setMessage(msg).setWhat(state).setObj(obj));
	}


}
