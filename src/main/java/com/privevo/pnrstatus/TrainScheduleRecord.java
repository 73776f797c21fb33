/*
 * One saved train schedule row: database id (-1 until inserted), train number and schedule text;
 * copy builds a new record with the same three values.
 */
package com.privevo.pnrstatus;

public class TrainScheduleRecord implements Cloneable {
	
	public int id = -1;
	public String trainNo = "";
	public String schedule = "";

	public TrainScheduleRecord() {
	}

	public TrainScheduleRecord(int id, String trainNo, String schedule) {
		this.id = id;
		this.trainNo = trainNo;
		this.schedule = schedule;
	}
	public TrainScheduleRecord copy() {
		TrainScheduleRecord record = new TrainScheduleRecord();
		record.trainNo = this.trainNo;
		record.id = this.id;
		record.schedule = this.schedule;
		return record;
	}

}
