/*
 * Plain holder for an item's name, title, type and description (all default to empty strings) and
 * its timestamp and duration (both default to zero). The accessors just read and write the public
 * fields.
 */
package unnamed;

public class ItemInfo {
	
	public String name = "", title = "", type = "", description = "";
	public long timestamp = 0, duration = 0;

	public long getTimestamp() {
		return timestamp;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}
	
}
