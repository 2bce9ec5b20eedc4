package com.elravo.sdk.business.struct;

import org.json.JSONObject;

/** An ad's content as the ADN returned it. */
public class AdContentStruct {
    public JSONObject rawJson;
}
