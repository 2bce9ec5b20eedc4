package com.elravo.sdk.service;

import com.elravo.sdk.business.ad.AdProduct;

import java.util.List;

/** An ad-info query callback whose steps a caller overrides as needed. */
public class AdInfoQueryCallback implements AdInfoQueryService.Callback {
    @Override
    public void onPartialResult(List<AdProduct> products) {
    }

    @Override
    public void onResult(List<AdProduct> products) {
    }
}
