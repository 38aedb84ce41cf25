/*
 * Response model whose data is a list of areas, each an id and a name.
 */
package com.valtavan.port.model;

import java.io.Serializable;
import java.util.List;

/**
 * 区域列表返回结果
 */
public class AreaResult extends PortBaseResult<List<AreaResult.Area>> {
    private static final long serialVersionUID = 1L;

    public static class Area implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
    }
}
