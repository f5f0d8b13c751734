/*
 * Enum meant to carry key/value pairs with mutable fields and accessors. The constant list closed
 * by the semicolon is empty, so the enum has no instances.
 */
package com.dalsaria.euthenia.provider.ad.pair;

/**
 * an enum of name-value(fixed).
 */
public enum NameValue {

    ;

    public String key;
    public String value;

    NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
