package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

/**
 * 公司成员（海关公司详情 members 列表的一项）
 */
public class MemberBean implements Serializable {
}
