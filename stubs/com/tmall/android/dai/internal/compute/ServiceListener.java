// Stand-in for the Alibaba DAI on-device AI SDK: the compute service listener.
package com.tmall.android.dai.internal.compute;

public class ServiceListener {
}
