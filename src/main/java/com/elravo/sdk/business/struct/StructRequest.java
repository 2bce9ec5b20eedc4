package com.elravo.sdk.business.struct;

import java.util.List;
import java.util.Map;

/** A request to structure the contents of a slot's ads. */
public class StructRequest {
    public String slotKey;
    public String appKey;
    public List<StructMaterial> materials;
    public Map<String, String> extraInfo;
}
