/*
 * Holds one message row: company id, member name, message text (as subject), created date, staff
 * id and message id. Chat.AddObjectToList fills it from the server reply and ArrAdda reads it to
 * draw a row. Nothing is checked, so a field that was never set stays null.
 */
package cylatro.co.in;

public class ChatBean {
	public String getCompanyid() {
		return companyid;
	}

	String companyid;

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCreateddate() {
		return createddate;
	}

	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	String membername;
	String createddate;
	String subject;

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	String staffid;

	public String getPmessage_id() {
		return pmessage_id;
	}

	public void setPmessage_id(String pmessage_id) {
		this.pmessage_id = pmessage_id;
	}

	String pmessage_id;
}
