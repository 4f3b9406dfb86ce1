/*
 * Callback contract that hands one string value to whoever implements it.
 */
package com.caltaro.caltaro;

public interface PassIDCommunicator {
    void passUser(String someValue);
}
