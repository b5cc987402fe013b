package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

/**
 * 公司网站（海关公司详情 websites 列表的一项）
 */
public class WebsiteBean implements Serializable {
}
