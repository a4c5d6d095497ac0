package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREWrongThreadException,
 * thrown when a call comes from a thread other than the one AIR called on.
 */
public class FREWrongThreadException extends Exception {
}
