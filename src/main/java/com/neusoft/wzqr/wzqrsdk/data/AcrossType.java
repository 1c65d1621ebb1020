/*
 * Tags a station event as entry (value 7) or exit (value 8) and maps those integers back to
 * constants.
 */
package com.neusoft.wzqr.wzqrsdk.data;

/**
 * 进站/出站标志
 */
public enum AcrossType {
    进站(7),
    出站(8);
    
    private int value;

    AcrossType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    
    /**
     * Scans the constants in order and returns the first with a matching value, or null for any
     * other number such as 9.
     */
    public static AcrossType fromInt(int type){
    	AcrossType[] values = values();
        AcrossType ac = null;
        for (AcrossType acrossType: values) {
            if(acrossType.getValue() == type){
            	ac =  acrossType;
            	break;
            }
        }
    	return ac;
    }
}
