/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralnonor.preferences;

public final class Placeholder {
}
