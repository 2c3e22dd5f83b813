package com.talnotor.iss.entity;

/**
 * Database value that XcpSync reads; the code reads none of its fields.
 */
public class XcpValue {

    public XcpValue() {
    }
}
