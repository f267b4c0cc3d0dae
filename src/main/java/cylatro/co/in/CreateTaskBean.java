/*
 * Holds a single task title with a plain getter and setter.
 */
package cylatro.co.in;

public class CreateTaskBean {
	String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
