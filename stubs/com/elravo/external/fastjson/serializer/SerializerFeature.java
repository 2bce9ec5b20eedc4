// Stand-in for the SDK's repackaged fastjson: serializer features (the stand-in writes no references, so each is accepted as is).
package com.elravo.external.fastjson.serializer;

public enum SerializerFeature {
    DisableCircularReferenceDetect
}
