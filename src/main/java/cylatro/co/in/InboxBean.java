/*
 * Plain data holder for one inbox message row. It carries the message id, staff id, sender name,
 * subject, company id, created and modified date strings, access type, a read flag and a
 * cust_or_admin marker, all as strings. It also keeps a separate boolean selection flag for the
 * list screen. Only getters and setters are shown, and they do no checks or conversion.
 */
package cylatro.co.in;

public class InboxBean 
{
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	String messageid;
	
	String staffid;
	
	String name;
	
	String subject;
	
	String companyid;
	
	String createddate;
	
	String modifieddate;
	
	String accesstype;
	
	public String cust_read_flag;

	/**
	 * Kept apart from the server strings; only setSelected changes it, and a new object starts
	 * with it false.
	 */
	boolean selected;
	
	
public String getCust_or_admin() {
		return cust_or_admin;
	}

	public void setCust_or_admin(String cust_or_admin) {
		this.cust_or_admin = cust_or_admin;
	}

	/**
	 * Stored as free text, with no check on what values it may hold.
	 */
	String cust_or_admin;
	
	public String getCust_read_flag() {
		return cust_read_flag;
	}

	public void setCust_read_flag(String cust_read_flag) {
		this.cust_read_flag = cust_read_flag;
	}

	public String getAccesstype() {
		return accesstype;
	}

	public void setAccesstype(String accesstype) {
		this.accesstype = accesstype;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateddate() {
		return createddate;
	}

	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}

	public String getModifieddate() {
		return modifieddate;
	}

	public void setModifieddate(String modifieddate) {
		this.modifieddate = modifieddate;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	
	
}
