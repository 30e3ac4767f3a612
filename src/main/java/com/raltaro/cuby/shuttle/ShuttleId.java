/*
 * Wraps a non-null shuttle identifier string and also offers a copy of it with dashes in place of
 * colons.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.Preconditions;

public class ShuttleId {

    private final String id;

    private ShuttleId(String id) {
        this.id = id;
    }

    public static ShuttleId fromString(String id) {
        Preconditions.checkNotNull(id);
        return new ShuttleId(id);
    }

    /**
     * Example: "aa:bb:cc" becomes "aa-bb-cc"; the stored id and toString keep the colons.
     */
    public String toSanitizedString(){
        return replaceColonsWithDashes(this.id);
    }

    @Override
    public String toString() {
        return this.id;
    }

    private static String replaceColonsWithDashes(String id) {
        return id.replace(":", "-");
    }
}
