/*
 * Lists the family-ticket states. Each one pairs the string that callers compare with qrCodeState
 * with a display name, and CLOSE and CLOSED share one name. The setters change the shared constant
 * for the whole process, while fields that cached getState() earlier keep the old value.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

public enum HomeTickState {
    OPEN("OPEN", "已开通"),
    CLOSE("CLOSE", "关闭"),
    CLOSED("CLOSED","关闭"),
    CLOSEFAIL("CLOSEFAIL", "关闭失败"),
    INACTIVE("INACTIVE", "未开通");

    private String state;
    private String configName;

    HomeTickState(String state, String configName){
        this.state = state;
        this.configName = configName;
    }

    public String getState(){
        return state;
    }

    public void setState(String state){
        this.state = state;
    }

    public String getConfigName(){
        return configName;
    }

    public void setConfigName(String configName){
        this.configName = configName;
    }

}
