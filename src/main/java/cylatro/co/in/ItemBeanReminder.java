/*
 * Plain holder for one reminder: its message text, its title and its id, each a string.
 */
package cylatro.co.in;

public class ItemBeanReminder 
{
	String msgg;
	String title;
	String reminder_Id;
	public String getMsgg() {
		return msgg;
	}
	public void setMsgg(String msgg) {
		this.msgg = msgg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getReminder_Id() {
		return reminder_Id;
	}
	public void setReminder_Id(String reminder_Id) {
		this.reminder_Id = reminder_Id;
	}
	
}
