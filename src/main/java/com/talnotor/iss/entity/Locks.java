/*
 * Declares an empty class with no fields or methods.
 */
package com.talnotor.iss.entity;

public class Locks {
}
