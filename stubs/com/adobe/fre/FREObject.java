package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREObject: an ActionScript value handed to a native function. A
 * getter of the wrong type throws FRETypeMismatchException.
 */
public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		return (String) as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		return (Integer) as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		return (Boolean) as(Boolean.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		if (!type.isInstance(value))
			throw new FRETypeMismatchException();
		return value;
	}
}
