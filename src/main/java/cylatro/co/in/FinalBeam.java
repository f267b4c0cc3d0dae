/*
 * Holds the values for one task or member record as plain strings: ids, titles, names, option
 * comments, a priority, a file name, assignment and submission dates, and completion counts. Every
 * field has a matching getter and setter. No method validates or converts anything, so each value
 * reads back exactly as it was stored and is null until set.
 */
package cylatro.co.in;

public class FinalBeam {

	public String getSpreadsheetType() {
		return spreadsheetType;
	}

	public void setSpreadsheetType(String spreadsheetType) {
		this.spreadsheetType = spreadsheetType;
	}

	public String getMarkcomment() {
		return markcomment;
	}

	public void setMarkcomment(String markcomment) {
		this.markcomment = markcomment;
	}

	/**
	 * The fields have package access, so classes in this package can read or write them directly
	 * without the accessors.
	 */
	String companyid, membertid, tasktitle,membername, opttitle, optcomment, optid, newpriority, filename,markcomment,spreadsheetType;
	/**
	 * Status and the complete, incomplete and NA counts are stored as text, so callers must do any
	 * numeric parsing themselves.
	 */
	String status, complete, incomplete, NA;
	String assignstaff, assigndate, submitdate,submiteddate;
	String tasklist;

	public String getTasktitle() {

		return tasktitle;
	}

	public void setTasktitle(String tasktitle) {
		this.tasktitle = tasktitle;

	}

	public String getMembername() {

		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;

	}

	

	public String getOptcomment() {
		return optcomment;
	}

	public void setOptcomment(String optcomment) {
		this.optcomment = optcomment;
	}

	/**
	 * submiteddate and submitdate are separate fields, and setting one leaves the other unchanged.
	 */
	public String getSubmiteddate() {
		return submiteddate;
	}

	public void setSubmiteddate(String submiteddate) {
		this.submiteddate = submiteddate;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getOptid() {
		return optid;
	}

	public void setOptid(String optid) {
		this.optid = optid;
	}

	public String getOpttitle() {
		return opttitle;
	}

	public void setOpttitle(String opttitle) {
		this.opttitle = opttitle;
	}

	public String getNA() {
		return NA;
	}

	/**
	 * The parameter differs from the field only by case, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setNA(String nA) {
		NA = nA;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * The accessor name uses a capital P, but it reads and writes the field newpriority.
	 */
	public String getNewPriority() {
		return newpriority;
	}

	public void setNewPriority(String newpriority) {
		this.newpriority = newpriority;
	}

	public String getMembertid() {
		return membertid;
	}

	public void setMembertid(String membertid) {
		this.membertid = membertid;
	}

	public String getTasklist() {
		return tasklist;
	}

	public void setTasklist(String tasklist) {
		this.tasklist = tasklist;
	}

	public String getAssignstaff() {
		return assignstaff;
	}

	public void setAssignstaff(String assignstaff) {
		this.assignstaff = assignstaff;
	}

	public String getSubmitdate() {
		return submitdate;
	}

	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}

	public void setAssigndate(String assigndate) {
		this.assigndate = assigndate;
	}

	public String getAssigndate() {
		return assigndate;
	}

	public String getIncomplete() {
		return incomplete;
	}

	public void setIncomplete(String incomplete) {
		this.incomplete = incomplete;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
