/*
 * Serializable holder for a member name and a specific day, each a public field with a getter and
 * setter pair.
 */
package cylatro.co.in;

import java.io.Serializable;

public class BeanClass implements Serializable {
	private static final long serialVersionUID = 1L;
	public String membername;
	public String specificday;
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public String getSpecificday() {
		return specificday;
	}
	public void setSpecificday(String strspecificday) {
		this.specificday = strspecificday;
	}	 
}
