/*
 * Immutable pair with public final fields. Equality is Object's identity, so pairs holding equal
 * strings are not equal.
 */
package com.ralvonia.smartess.face.swap.model;

/**
 * Two strings; the My Work grid keeps a creation's file name in first and its path in second.
 */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
