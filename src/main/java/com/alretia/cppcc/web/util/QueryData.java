/*
 * Keeps a request id and a listener; each getData call builds a new HttpTask from them, calls
 * execute on it and returns the task.
 */
package com.alretia.cppcc.web.util;

import com.alretia.cppcc.task.HttpTask;

public class QueryData {
	private int id;
	private HttpTask.HttpTaskListener listener;
	public QueryData(int id,HttpTask.HttpTaskListener listener){
		this.id=id;
		this.listener=listener;
	}
	public synchronized HttpTask getData(){
		HttpTask task=new HttpTask(id, listener);
		task.execute();
		return task;
	} 
	
}
