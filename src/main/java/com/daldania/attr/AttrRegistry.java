/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.daldania.attr;

public final class AttrRegistry {
	
}
