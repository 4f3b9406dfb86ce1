/*
 * Callback contract for passing two strings; PeopleFragment implements it to run a people search.
 */
package com.caltaro.caltaro;

public interface PeopleCommunicator {
    void passData(String someValue,String val);
}
