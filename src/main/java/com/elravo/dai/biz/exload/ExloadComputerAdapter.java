/*
 * Reports DAIHelper's version as this adapter's version and does nothing else.
 */
package com.elravo.dai.biz.exload;

import com.elravo.dai.DAIHelper;
import com.elravo.sdk.business.dai.DAIAdapter;

public class ExloadComputerAdapter implements DAIAdapter {

    @Override
    public int getVersion() {
        return DAIHelper.getVersion();
    }
}
