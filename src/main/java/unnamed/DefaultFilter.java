/*
 * A BaseFilter with no tags, a setOption that does nothing, and priority -1.
 */
package unnamed;

public class DefaultFilter extends BaseFilter {
	public String[] getTags() {
		return null;
	}

	public void setOption(String name, String option) {
	}

	@Override
	public int getPriority(LevelHolder children) {
		return -1;
	}
}
