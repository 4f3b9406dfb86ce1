/*
 * Plain mutable holder for one bin name string, read through its getter.
 */
package com.caltaro.caltaro.helper;

public class BinData {
    String binName;

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }
}
