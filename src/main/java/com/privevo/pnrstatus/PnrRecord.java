/*
 * Plain data holder for one saved PNR: its sequence number, the PNR, the fetched status text and
 * its date. The defaults are -1, empty strings and the time of creation.
 */
package com.privevo.pnrstatus;

import java.util.Date;

public class PnrRecord implements Cloneable {
	public int sequence = -1;
	public String pnrNumber = "";
	public Date date = new Date();
	public String status = "";

	public PnrRecord() {
	}

	public PnrRecord(int sequence, String pnrNumber, String status, Date date) {
		this.sequence = sequence;
		this.pnrNumber = pnrNumber;
		this.status = status;
		this.date = date;
	}

	/**
	 * The copy shares the same Date object as the original, so changing that Date through either
	 * record changes both.
	 */
	public PnrRecord copy() {
		PnrRecord pnrRecord = new PnrRecord();
		pnrRecord.pnrNumber = this.pnrNumber;
		pnrRecord.sequence = this.sequence;
		pnrRecord.status = this.status;
		pnrRecord.date = this.date;
		return pnrRecord;
	}
}
