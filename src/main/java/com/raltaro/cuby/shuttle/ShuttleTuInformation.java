/*
 * An immutable, serializable description of a shuttle order's transport unit, set once through the
 * constructor and read through getters. It has no equals or hashCode, so two instances with the
 * same values are still distinct keys in hash-based collections.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

/**
 * The transport unit of a shuttle order: its id, dimensions and weight.
 */
public class ShuttleTuInformation implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final int length;
    private final int width;
    private final int height;
    private final int deltaI;
    private final int weight;

    /**
     * Gives an empty transport unit: a null id, with every dimension and the weight set to zero.
     */
    public ShuttleTuInformation() {
        this(null, 0, 0, 0, 0, 0);
    }

    public ShuttleTuInformation(String id, int length, int width, int height, int deltaI, int weight) {
        this.id = id;
        this.length = length;
        this.width = width;
        this.height = height;
        this.deltaI = deltaI;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDeltaI() {
        return deltaI;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("id", id).add("length", length).add("width", width)
                .add("height", height).add("deltaI", deltaI).add("weight", weight).toString();
    }
}
