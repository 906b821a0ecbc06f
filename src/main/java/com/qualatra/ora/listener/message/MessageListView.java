/*
 * View contract with two parameterless hooks, setData and getData, both returning nothing.
 */
package com.qualatra.ora.listener.message;

public interface MessageListView {
	public void setData(); 
	public void getData();
}
