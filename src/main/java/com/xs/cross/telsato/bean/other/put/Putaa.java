/*
 * Declares an empty public class with no fields or methods.
 */
package com.xs.cross.telsato.bean.other.put;

public class Putaa{
}
