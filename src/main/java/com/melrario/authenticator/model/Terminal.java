/*
 * Pairs an address string, fixed once constructed, with a long counter that setCounter can replace
 * at any time.
 */
package com.melrario.authenticator.model;

public class Terminal {
    private final String address;
    private long counter;

    public Terminal(String address, long counter)
    {
        this.address = address;
        this.counter = counter;
    }

    public String getAddress() {
        return address;
    }

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }
}
