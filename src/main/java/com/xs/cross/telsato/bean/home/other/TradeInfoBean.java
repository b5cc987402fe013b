package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * A recommended trade news post of the home tools page (blog list). The page only collects these
 * for its trade info adapter.
 */
public class TradeInfoBean implements Serializable {
}
