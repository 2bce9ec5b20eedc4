/*
 * Holds a list of package names that stays null until setPkgSet is called; the getter returns the
 * stored list itself.
 */
package com.meltezo.adsdkgroup.mid.rsp;

import java.util.List;

public class MidPkgRst {
    private List<String> pkgSet;

    public List<String> getPkgSet() {
        return pkgSet;
    }

    public void setPkgSet(List<String> pkgSet) {
        this.pkgSet = pkgSet;
    }
}
