/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.mivitra.utils;

public class ClassifitionDataBiz {
}
