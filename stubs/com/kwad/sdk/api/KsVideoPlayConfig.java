// Stand-in for the Kuaishou ad SDK: play options of a shown video (none are needed; callers pass null).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
