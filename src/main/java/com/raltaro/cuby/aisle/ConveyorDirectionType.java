/*
 * Maps integer conveyor direction codes to enum values and back, with code 0 reserved for
 * NOT_DEFINED.
 */
package com.raltaro.cuby.aisle;

public enum ConveyorDirectionType {
    INPUT(1),
    OUTPUT(2),
    NOT_DEFINED(0);

    private int code;

    private ConveyorDirectionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static ConveyorDirectionType forCode(int code) {
        for (ConveyorDirectionType conv : ConveyorDirectionType.values()) {
            if (conv.getCode() == code) {
                return conv;
            }
        }
        // Unknown codes return NOT_DEFINED rather than null, so forCode(5) yields NOT_DEFINED.
        return NOT_DEFINED;
    }
}
