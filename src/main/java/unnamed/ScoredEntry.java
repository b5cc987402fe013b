/*
 * Immutable holder for an entry that has a kind character, a code, a name, a weight, a score and a
 * list of ShapeGroup items. hashCode depends only on kind, code and name, so weight, score and
 * entries don't change it.
 */
package unnamed;

import java.util.List;

@ApiLevel(ApiLevel.Level.LIBRARY)
public class ScoredEntry {

	public final List<ShapeGroup> entries;

	public final double weight;

	public final String name;

	public final char kind;

	public final String code;

	public final double score;

	/**
	 * Parameter order differs from field order (kind before weight, score before name), so callers
	 * must follow this signature.
	 */
	public ScoredEntry(List<ShapeGroup> entries, char kind, double weight,double score, String name,String code) {
		this.entries = entries;
		this.kind = kind;
		this.weight = weight;
		this.score=score;
		this.name = name;
		this.code=code;
	}

	@Override
	public int hashCode() {
		return computeHash(this.kind, this.code,  this.name);
	}
	/**
	 * Combines with the usual 31 multiplier, starting from the kind's char value, e.g. kind 'a'
	 * gives 97 before code and name are mixed in. code and name must be non-null.
	 */
	public static int computeHash(char kind, String code, String name) {
		int hash = 0;
		hash = 31 * hash + kind;
		hash = hash * 31 + code.hashCode();
		hash = hash * 31 + name.hashCode();
		return hash;
	}

	public List<ShapeGroup> getEntries() {
		return this.entries;
	}

	/**
	 * @return the weight
	 */
	public double getWeight() {
		return this.weight;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * @return the score
	 */
	public double getScore() {
		return this.score;
	}

}
