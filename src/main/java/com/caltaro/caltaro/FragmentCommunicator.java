/*
 * Lets a host activity push a single string into a fragment it references.
 */
package com.caltaro.caltaro;

public interface FragmentCommunicator {
	
	void passDataToFragment(String someValue);

}
