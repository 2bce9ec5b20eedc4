package com.elravo.sdk.business.dai;

import com.elravo.sdk.common.model.AdModel;

import java.util.List;

/** Prepares ad records for the on-device models. */
public interface DAIPreprocessor {
    void preprocess(List<AdModel> adModels);
}
