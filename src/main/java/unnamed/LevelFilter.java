package unnamed;

/**
 * Matches items whose level equals the configured level; the enabled flag decides
 * whether a match is accepted (1) or rejected (-1). Everything else returns 0.
 */
public class LevelFilter extends BaseFilter {
    public LevelLookup level;
    public boolean enabled = true;


    /**
     * Returns 0 when no level is set or the holder's level differs. Otherwise returns 1 when
     * enabled and -1 when disabled.
     */
    @Override
    public int match(LevelHolder holder) {
        if (level == null) {
            return 0;
        }
        if (!level.equals(holder.getLevel())) {
            return 0;
        }
        return enabled ? 1 : -1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLevelName() {
        if (level == null) {
            return null;
        }
        return level.toString();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(String name) {
        // A null level makes match return 0 for every holder.
        this.level = LevelUtils.parseLevel(name, null);
    }
}
