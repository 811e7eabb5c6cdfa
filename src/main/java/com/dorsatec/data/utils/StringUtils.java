/*
 * Declares a class with no fields or methods of its own.
 */
package com.dorsatec.data.utils;

public class StringUtils {
}
