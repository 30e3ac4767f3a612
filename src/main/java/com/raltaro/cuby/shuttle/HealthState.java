package com.raltaro.cuby.shuttle;

import java.util.Objects;

/**
 * One entry of a shuttle's health state response. The field names are the JSON keys of the telegram.
 */
public class HealthState {

    /**
     * Public, mutable fields: changing one after the entry is put into a hash-based collection
     * means it can no longer be found there.
     */
    public String key;
    public String value;
    public String unit;
    public String limit;

    @Override
    public int hashCode() {
        return Objects.hash(key, value, unit, limit);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        HealthState other = (HealthState) obj;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value) && Objects.equals(unit, other.unit)
                && Objects.equals(limit, other.limit);
    }
}
