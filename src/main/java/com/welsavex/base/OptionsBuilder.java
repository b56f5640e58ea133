package com.welsavex.base;

/** The seven values of an Options, set one by one. */
public class OptionsBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
