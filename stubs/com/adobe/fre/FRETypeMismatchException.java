package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FRETypeMismatchException,
 * thrown when a getter is asked for a type that the value does not have.
 */
public class FRETypeMismatchException extends Exception {
}
