package com.raltaro.cuby;

import java.io.Serializable;

/**
 * Identifies a location in the cuby.
 *
 */
public interface CubyLocation extends Serializable {

    /**
     * Hash code is implemented to make this class able to use it inside collections.
     *
     * @see java.lang.Object#hashCode
     */
    int hashCode();


    /**
     * Equality is implemented to make to distinguish multiple instances of this class inside collections.
     *
     * @see java.lang.Object#equals(Object)
     */
    boolean equals(Object other);
}
