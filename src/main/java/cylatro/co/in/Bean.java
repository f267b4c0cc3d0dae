package cylatro.co.in;

/**
 * A name shown in a reminder list row.
 */
public class Bean {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
