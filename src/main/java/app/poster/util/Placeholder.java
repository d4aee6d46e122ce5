/*
 * Declares an empty public class with no fields or methods.
 */
package app.poster.util;

public class Placeholder {
}
