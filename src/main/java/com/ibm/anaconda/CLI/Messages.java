package com.ibm.anaconda.CLI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Error messages on LIBs.
 */
public class Messages
{
    /**
    * Sense codes and their messages
    */
    public static final Map<Integer, String> SENSE_CODES = createSenseCodes();

    private static Map<Integer, String> createSenseCodes()
    {
        // Map to store the sense codes
        Map<Integer, String> result = new HashMap<Integer, String>();
        result.put(0xFF03, "Lib - ASC/ASCQ No Clean Cart Error");
        result.put(0xFF04, "Lib - ASC/ASCQ Clean Cart Expired");

        return Collections.unmodifiableMap(result);
    }
}
