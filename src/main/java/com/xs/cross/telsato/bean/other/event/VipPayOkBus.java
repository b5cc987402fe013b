/*
 * A Serializable class with no members, so an instance holds no data.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class VipPayOkBus implements Serializable {
}
