/*
 * A plain holder for one list row: eighteen String fields, each with a getter and a setter, and no
 * other logic. Every field starts as null, and each setter stores its argument without checking
 * it, so null or empty values pass through unchanged.
 */
package cylatro.co.in;

/**
 * One row of the lists filled from server replies (members, tasks, sheets, documents).
 */
public class ItemBeam {

	/**
	 * None of these fields are parsed or validated here, so any text the caller sets is kept as it
	 * is.
	 */
	private String access;
	private String assignType;
	/**
	 * Dates are held as plain strings; this class requires no particular format.
	 */
	private String birthdate;
	private String content;
	private String dataCollection;
	private String documentid;
	private String editStatus;
	private String email;
	private String hiredate;
	private String jobPrescription;
	private String na;
	private String name;
	private String onPriority;
	private String photo;
	private String staffid;
	private String status;
	private String terminationdate;
	private String title;

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getAssignType() {
		return assignType;
	}

	public void setAssignType(String assignType) {
		this.assignType = assignType;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDataCollection() {
		return dataCollection;
	}

	public void setDataCollection(String dataCollection) {
		this.dataCollection = dataCollection;
	}

	public String getDocumentid() {
		return documentid;
	}

	public void setDocumentid(String documentid) {
		this.documentid = documentid;
	}

	/**
	 * The getter is spelled getEditstatus, with a lowercase "s", while the setter is
	 * setEditStatus. Callers must use exactly these names.
	 */
	public String getEditstatus() {
		return editStatus;
	}

	/**
	 * This setter writes the same field that getEditstatus reads.
	 */
	public void setEditStatus(String editStatus) {
		this.editStatus = editStatus;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHiredate() {
		return hiredate;
	}

	public void setHiredate(String hiredate) {
		this.hiredate = hiredate;
	}

	public String getJobPrescription() {
		return jobPrescription;
	}

	public void setJobPrescription(String jobPrescription) {
		this.jobPrescription = jobPrescription;
	}

	public String getNa() {
		return na;
	}

	public void setNa(String na) {
		this.na = na;
	}

	/**
	 * Only name and title are general labels; which fields are filled depends on the list the row
	 * belongs to.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnPriority() {
		return onPriority;
	}

	public void setOnPriority(String onPriority) {
		this.onPriority = onPriority;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTerminationdate() {
		return terminationdate;
	}

	public void setTerminationdate(String terminationdate) {
		this.terminationdate = terminationdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
