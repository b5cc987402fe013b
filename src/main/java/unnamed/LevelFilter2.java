/*
 * Filter that returns -1 for a level below maxLevel or for one whose int value exceeds minLevel's;
 * any other level gets 1 when enabled and 0 when not. A bound left null is not checked.
 */
package unnamed;

public class LevelFilter2
        extends BaseFilter {
  
  public LevelLookup  maxLevel;
  public LevelLookup  minLevel;
  public boolean      enabled = false;
  
  
  @Override
  public int decide(LevelHolder levelHolder) {
    if (maxLevel != null) {
      boolean accept = levelHolder.getLevel().isGreaterOrEqual(maxLevel);
      if (!accept) return -1;
    }
  
    if (minLevel != null) {
      boolean accept = levelHolder.getLevel().toInt() <= minLevel.toInt();
      if (!accept) return -1;
    }
  
  
    // With no bounds set, every level gets just this enabled result.
    return enabled ? 1 : 0;
  
  }

  public boolean isEnabled() {
    return enabled;
  }

  public LevelLookup getMinLevel() {
    return minLevel;
  }

  public LevelLookup getMaxLevel() {
    return maxLevel;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setMinLevel(LevelLookup minLevel) {
    this.minLevel = minLevel;
  }

  public void setMaxLevel(LevelLookup maxLevel) {
    this.maxLevel = maxLevel;
  }
}
