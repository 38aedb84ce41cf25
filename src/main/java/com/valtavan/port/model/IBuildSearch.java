/*
 * Adds a build id, a name and an equalsBuild comparison to IDisplay.
 */
package com.valtavan.port.model;

import com.valtavan.callback.IDisplay;

public interface IBuildSearch extends IDisplay {
    String getBuildId();

    String getBuildName();

    boolean equalsBuild(IBuildSearch other);
}
