package com.caltaro.caltaro;

public interface TabFragmentCommunicator {
    //method to pass data from activity to tab fragment
    public void passDataToFragment(String some_value);
}
