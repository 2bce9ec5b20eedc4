// Stand-in for the Domob ad SDK: its repackaged protobuf message type; no stand-in object is one.
package com.domob.sdk.protobuf;

public interface Message {
}
