/*
 * Has no members, so an instance carries no data beyond its class.
 */
package com.xs.cross.telsato.bean.other.event;

public class UserBus {
}
