package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREInvalidObjectException,
 * thrown when an object is no longer valid.
 */
public class FREInvalidObjectException extends Exception {
}
