/*
 * Shared holder whose selChoise object exists from construction, while agentInfo2 stays null until
 * setAgentInfo2 is called.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 经纪人端共享数据
 */
public class CommonAPP implements Serializable {

    public QFSelChoise selChoise = new QFSelChoise();

    private AgentInfo2 agentInfo2;

    public AgentInfo2 getAgentInfo2() {
        return agentInfo2;
    }

    public void setAgentInfo2(AgentInfo2 agentInfo2) {
        this.agentInfo2 = agentInfo2;
    }

}
