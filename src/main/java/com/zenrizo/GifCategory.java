/*
 * Holds a sticker tab's name and whether it is the trending tab or a normal one, read back through
 * the getters.
 */
package com.zenrizo;

/**
 * One tab of the sticker categories row.
 */
public class GifCategory {

    public enum Type {
        TRENDING, NORMAL
    }

    public String name;
    public Type type;

    public GifCategory(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }
}
