package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREExtension: the class that AIR creates to load a native
 * extension and asks for its contexts.
 */
public interface FREExtension {

	FREContext createContext(String type);

	void dispose();

	void initialize();
}
